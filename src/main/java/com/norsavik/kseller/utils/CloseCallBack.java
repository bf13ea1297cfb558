/*
 * Holds six static callback slots. Each slot has its own one-method interface, a setter and a
 * trigger, so code can fire a listener that another class registered without holding a reference
 * to it. A slot keeps only the latest listener set, and triggering calls that listener directly on
 * the caller's thread. A slot must be set before it is triggered, because each trigger calls its
 * field without a null check.
 */
package com.norsavik.kseller.utils;

public class CloseCallBack {
    public interface CallBack {
        public void doSomeThing();
    }

    /**
     * Replaced by every setCallBack(CallBack) call and null until the first one.
     */
    private static CallBack mCallBack = null;

    public static void setCallBack(CallBack onCallBack) {
        mCallBack = onCallBack;
    }

    public static void doCallBackMethod() {
        mCallBack.doSomeThing();
    }

    public interface OpenCallBack {
        public void doSomeThing();
    }

    private static OpenCallBack mopenCallBack = null;

    /**
     * Overloads setCallBack, so the argument's static type chooses the slot, and a bare null must
     * be cast to one of the two interfaces to compile.
     */
    public static void setCallBack(OpenCallBack onCallBack) {
        mopenCallBack = onCallBack;
    }

    public static void doOpenCallBackMethod() {
        mopenCallBack.doSomeThing();
    }


    public interface ClickCallBack {
        public void doSomeThing();
    }

    private static ClickCallBack clickCallBack = null;

    public static void setClickCallBack(ClickCallBack onCallBack) {
        clickCallBack = onCallBack;
    }

    public static void doClickCallBackMethod() {
        clickCallBack.doSomeThing();
    }


    public interface ClickCallBackData {
        public void doSomeThing(String type, String data);
    }

    private static ClickCallBackData clickCallBackData = null;

    public static void setClickCallBackData(ClickCallBackData onCallBack) {
        clickCallBackData = onCallBack;
    }

    /**
     * Passes data into the listener's first parameter, which the interface names type, and type
     * into the second, so listeners receive the values in call order rather than by name.
     */
    public static void doClickCallBackDataMethod(String data, String type) {
        clickCallBackData.doSomeThing(data, type);
    }

    public interface ClickCallBackData1 {
        public void doSomeThing(String type, String data);
    }

    private static ClickCallBackData1 clickCallBackData1 = null;

    public static void setClickCallBackData1(ClickCallBackData1 onCallBack) {
        clickCallBackData1 = onCallBack;
    }

    /**
     * Same argument order as doClickCallBackDataMethod, for the ClickCallBackData1 slot.
     */
    public static void doClickCallBackDataMethod1(String data, String type) {
        clickCallBackData1.doSomeThing(data, type);
    }

    public interface ClickCallBackData2 {
        public void doSomeThing(String type, String data);
    }

    private static ClickCallBackData2 clickCallBackData2 = null;

    public static void setClickCallBackData2(ClickCallBackData2 onCallBack) {
        clickCallBackData2 = onCallBack;
    }

    /**
     * Same argument order as doClickCallBackDataMethod, for the ClickCallBackData2 slot.
     */
    public static void doClickCallBackDataMethod2(String data, String type) {
        clickCallBackData2.doSomeThing(data, type);
    }
}
