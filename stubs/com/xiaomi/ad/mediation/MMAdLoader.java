package com.xiaomi.ad.mediation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi ad SDK's loaders (ad services are not rebuilt here): each load answers
 * on the main thread, with one ad for a non-empty position id, else with a load error. The ads
 * show plain placeholders: a solid colour and a word.
 */
public abstract class MMAdLoader {

    /** Set by a test to make every load answer a load error. */
    public static boolean failLoads = false;

    protected final Context mContext;
    protected final String mPositionId;

    protected MMAdLoader(Context context, String positionId) {
        mContext = context;
        mPositionId = positionId;
    }

    public void onCreate() {
    }

    /** Runs the answer to a load on the main thread. */
    protected void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The error that a load answers, or null when it answers an ad. */
    protected MMAdError loadError() {
        return failLoads || mPositionId == null || mPositionId.isEmpty()
                ? new MMAdError(mPositionId) : null;
    }

    public static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Shows a full-screen placeholder whose one button, "Close", closes it. */
    public static void showFullScreen(Context context, String word, int color,
                                      DialogInterface.OnDismissListener onClosed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText(word + " - Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(color);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(close);
        dialog.setOnDismissListener(onClosed);
        dialog.show();
    }
}
