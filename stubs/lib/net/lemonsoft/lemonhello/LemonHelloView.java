// Stand-in for the LemonHello dialog library (LemonHelloView): an AlertDialog, one button per action.
package net.lemonsoft.lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows the info as a plain AlertDialog with one vertical button per action, where LemonHello
 * draws its own panel; the corner radius is taken in dp and animationTime as milliseconds of
 * fade-in.
 */
public class LemonHelloView {
    private AlertDialog dialog;

    public void showHelloWithInfo(Context context, final LemonHelloInfo info) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (final LemonHelloAction action : info.actions) {
            Button button = new Button(context);
            button.setText(action.title);
            button.setTextColor(action.titleColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.delegate.onClick(LemonHelloView.this, info, action);
                }
            });
            buttons.addView(button);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(info.title).setMessage(info.content).setView(buttons);
        if (info.icon != null) {
            builder.setIcon(new BitmapDrawable(context.getResources(), info.icon));
        } else {
            builder.setIcon(info.iconRes);
        }
        dialog = builder.show();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(info.cornerRadius * context.getResources().getDisplayMetrics().density);
        dialog.getWindow().setBackgroundDrawable(background);
        if (info.animationTime > 0) {
            View decor = dialog.getWindow().getDecorView();
            decor.setAlpha(0f);
            decor.animate().alpha(1f).setDuration(info.animationTime);
        }
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
