// Stand-in for the LemonHello dialog library (net.lemonsoft.lemonhello.LemonHelloInfo).
package net.lemonsoft.lemonhello;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {
    final String title;
    final String content;
    final int iconRes;
    final List<LemonHelloAction> actions = new ArrayList<>();
    Bitmap icon;
    float cornerRadius;
    int animationTime;

    LemonHelloInfo(String title, String content, int iconRes) {
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    public LemonHelloInfo setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public LemonHelloInfo setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public LemonHelloInfo setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
        return this;
    }

    public void show(Context context) {
        new LemonHelloView().showHelloWithInfo(context, this);
    }
}
