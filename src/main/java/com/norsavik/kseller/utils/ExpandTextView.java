/*
 * Folds long text into a short form that can be tapped. The two-argument constructor takes the
 * text set from layout attributes. If that text runs past 10 lines at the view's width (1000 px
 * while the width is still 0) or past 60 characters, it shows a cut prefix followed by '...显示更多'.
 * Tapping the suffix swaps in the full text ending in '收起', and tapping that swaps back.
 */
package com.norsavik.kseller.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norsavik.kseller.R;

@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends android.support.v7.widget.AppCompatTextView {


    public ExpandTextView(Context con) {
        super(con,null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        String text = getText().toString();
        limitTextViewString(text, 60,this,new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Lays the text out with the view's paint at the given width. If it needs more than maxLine
     * lines, returns the index of the last character on line maxLine, one before where the next
     * line starts; otherwise returns -1.
     */
    private  int getLastCharIndexForLimitTextView(TextView mTextView, String text, int viewWidth,int maxLine){
        TextPaint textPaint = mTextView.getPaint();
        StaticLayout mStaticLayout = new StaticLayout(text, textPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if(mStaticLayout.getLineCount()>maxLine){
            int last = mStaticLayout.getLineStart(maxLine);
            return last - 1;
        }
        return -1;
    }

    private  void limitTextViewString(String text, int limitCount, final TextView textView, final OnClickListener clickListener){
        // Read only for the timing log at the end.
        long startTime = System.currentTimeMillis();
        if(textView==null)
            return;
        int viewWidth = textView.getWidth();
        int endIndex =getLastCharIndexForLimitTextView(textView,text,viewWidth==0?1000:viewWidth,10);

        // Text with no eleventh line and at most limitCount characters is shown as is, with no
        // link.
        if(endIndex<0&&text.length()<=limitCount){
            textView.setText(text);
            return;
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans set below.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Evaluates to 12 for any limitCount.
        int defaultMaxLen = limitCount-12<0?12:12;
        // The cut point is limitCount when the layout fits in 10 lines or its tenth line ends past
        // limitCount, and the layout's end index otherwise. For example, 300 characters that fit
        // in 8 lines cut at 60.
        int limitEndIndex =endIndex>limitCount||endIndex<0?limitCount:endIndex;
        String caseSign = null;
        // A newline at the cut keeps everything before it. Otherwise 12 further characters are
        // dropped, so a cut at 60 keeps the first 48.
        if(text.charAt(limitEndIndex)=='\n'){
            caseSign = text.substring(0, limitEndIndex);
        }else if(limitEndIndex>defaultMaxLen){
            caseSign = text.substring(0, limitEndIndex-defaultMaxLen);
        }

        // The link span starts where the kept prefix ends, so only the appended suffix reacts to
        // taps.
        final int endIndexF = caseSign.length();

        final String endContent = "...显示更多";
        final String openOrClosed = caseSign + endContent;
        final SpannableString mSpan = new SpannableString(openOrClosed);

        final String openContent = text+"收起";
        final SpannableString mSpanALL = new SpannableString(openContent);

        // Marks only the appended '收起' as the link, from the end of the original text to the end
        // of the combined string.
        mSpanALL.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.text_bule));    //设置文字颜色
                ds.setAntiAlias(true);
                ds.setUnderlineText(false);   //去掉下划线
            }

            @Override
            public void onClick(View v) {
                // Removes the view's click listener, then puts the passed listener back after 20
                // ms through a Handler on the current thread's looper.
                textView.setText(mSpan);
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(clickListener!=null)
                            textView.setOnClickListener(clickListener);
                    }
                },20);
            }
        },text.length(),openContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.text_bule));    //设置文字颜色
                ds.setAntiAlias(true);
                ds.setUnderlineText(false);   //去掉下划线
            }

            @Override
            public void onClick(View v) {
                // Mirrors the collapse handler above, showing the full text instead of the folded
                // one.
                textView.setText(mSpanALL);
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(clickListener!=null)
                            textView.setOnClickListener(clickListener);
                    }
                },20);
            }
        },endIndexF,openOrClosed.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The view starts in the folded form.
        textView.setText(mSpan);

        Log.i("info","字符串处理耗时"+(System.currentTimeMillis()-startTime)+" ms");
    }
}
