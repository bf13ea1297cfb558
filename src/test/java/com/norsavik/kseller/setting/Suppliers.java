package com.norsavik.kseller.setting;

import static com.norsavik.kseller.Jobs.map;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;
import com.norsavik.kseller.login.Start;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.pager.SimpleActivity;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Set-up for the purchasing and report tests: suppliers by review state, their posts, shops and sales, lists, dialogs, camera. */
public final class Suppliers {

    public static String token() {
        return Jobs.token();
    }

    public static String uuid() {
        return PrefUtils.getAccount(RuntimeEnvironment.getApplication()).getString("UUID", null);
    }

    /** Logs user in as a supplier in review state ("0", "1", "2"; "3" = none) and returns the screen login starts. */
    public static Intent supplier(String user, String state) {
        login(user);
        // "3" means the user never registers as a supplier.
        if (!state.equals("3")) {
            Jobs.api("supplierregister", token(), map("name", "王经理", "phone", "13900001111", "company_name",
                    user + "公司", "mailbox", "a@b.c", "industry", id("industrylist", null, "食品"), "primaryser", "采购"));
            // "0" stops after registering; any other state is set on the server with the given
            // cause.
            if (!state.equals("0")) Jobs.test("supplier", map("uuid", uuid(), "is_auditing", state, "cause", "资料不全"));
        }
        // A second login makes the app read the new supplier state.
        return login(user);
    }

    /** Jobs.login, also again in the same test: it leaves no started screen queued. */
    public static Intent login(String user) {
        return Jobs.login(user, "pw");
    }


    /** Publishes a purchase request as an approved supplier (token; null: the one logged in) and returns its id. */
    public static String publish(String token, String text, String industry, String region) {
        // A null token means the token of the user logged in now.
        return Jobs.api("purchasepublish", token == null ? token() : token, map("pubcontent", text, "industry", industry, "region", region))
                .getAsJsonObject("RtnData").get("id").getAsString();
    }

    /** The id of the row named name in a list reply (regionlist under parent, industrylist). */
    public static String id(String method, String parent, String name) {
        // With no parent, no id is sent. The first row whose name matches exactly wins.
        for (JsonElement e : Jobs.api(method, token(), parent == null ? map() : map("id", parent)).getAsJsonArray("RtnData")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(name);
    }

    /** A shop owner's MainActivity as login starts it (UpdateService bound as the system binds it). */
    public static MainActivity shopOwner(String user) {
        Intent main = Jobs.shopOwner(user, "title", user + "店");
        Start.bindUpdateService();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** A buyer named buyer comes into the logged-in owner's shop sid and buys for amount yuan (accepted, cash). */
    public static void deal(String sid, String buyer, String amount) {
        // The buyer comes online, orders, is charged amount, pays in cash (payment_type "0") and
        // hangs up.
        String b = Jobs.test("online", map("sid", sid, "nickname", buyer)).getAsJsonObject("RtnData").get("uuid").getAsString();
        String oid = Jobs.test("order", map("sid", sid, "uuid", b)).getAsJsonObject("RtnData").get("oid").getAsString();
        Jobs.api("reachorder", token(), map("oid", oid, "amount", amount));
        Jobs.test("accept", map("oid", oid, "payment_type", "0"));
        Jobs.test("hangup", map("oid", oid));
    }

    /** Picks a date on the SimpleActivity a pager started and confirms it. */
    public static void pickDate(Intent simple, LocalDate day) {
        Activity act = Robolectric.buildActivity(SimpleActivity.class, simple).setup().get();
        ((DatePicker) act.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        act.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Position of the row of list whose view textId reads text, or -1. */
    public static int index(AdapterView<?> list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built anew with no convertView; text is compared exactly.
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString().equals(text)) return i;
        }
        return -1;
    }

    /** The row of list whose view textId reads text, laid out (its grids filled). */
    public static View row(AdapterView<?> list, int textId, String text) {
        View v = list.getAdapter().getView(index(list, textId, text), null, list);
        // The width is exactly 480, and height 0 is the UNSPECIFIED mode, so the row takes its
        // natural height.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        v.layout(0, 0, 480, v.getMeasuredHeight());
        return v;
    }

    /** Taps the picker row named name. */
    public static void pick(ListView list, String name) {
        int i = index(list, R.id.textView, name);
        // The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Uploads n small photos to a purchase request through the app's uploader. */
    public static void photos(String id, int n) throws IOException {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) files.add(jpeg("p" + i));
        // An array, so the anonymous callback can set it. Failure and cancel leave it false.
        boolean[] done = {false};
        MyPicXutils.upLoad("purchaseimg", files, id, new Callback() {
            public void success(String s) { done[0] = true; }
            public void onFailure(HttpException e, String s) { }
            public void onCancelled(String s) { }
        });
        Jobs.waitFor(() -> done[0]);
    }

    /** A small JPEG file, as a camera or the gallery leaves one. */
    public static File jpeg(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // 16×16 pixels at quality 90 keeps the file small.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }



    /** Takes a photo with the camera the screen started (request 3) and hands it back. */
    public static void shoot(Activity act) throws IOException {
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        // The camera writes to its EXTRA_OUTPUT Uri, so a JPEG is copied there before RESULT_OK,
        // with no data intent.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(jpeg("shot").toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The button titled title of the dialog showing last (LemonHello). */
    public static void tapDialog(String title) {
        // Only the latest AlertDialog is searched; an AssertionError carries the title if nothing
        // is clicked.
        if (!clickText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), title)) throw new AssertionError(title);
    }

    private static boolean clickText(View v, String title) {
        // performClick is true only when a listener ran, so a matching button with no listener
        // does not end the search.
        if (v instanceof Button && ((Button) v).getText().toString().equals(title)) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), title)) return true;
        return false;
    }
}
