/*
 * Builds a title-less dialog in code: a centred message on white above a horizontal row of up to
 * two equal-width buttons, negative on the left and positive on the right. Builder only collects
 * the texts and listeners; create assembles a new dialog from them each time it is called, so
 * setter calls made after create do not change a dialog already built.
 */
package cn.alvirex.yanxuan.app.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a negative and a positive button, built through {@link Builder}.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource is resolved at once through the builder's context and stored as plain text,
         * so the later of the two setMessage calls wins.
         */
        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The feature has to be requested before setContentView, because a window rejects
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 20dp converted to pixels, for example 20 * 3.0 density = 60px; the message gets
            // twice that above and below, 120px at that density.
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(0xFF333333);
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);
            text.setPadding(pad, pad * 2, pad, pad * 2);
            root.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            // The negative button is added first so it sits to the left of the positive one.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, 0xFF666666);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, 0xFFF05A2F);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout row, String label,
                               final DialogInterface.OnClickListener listener, final int which, int color) {
            // A null label means that setter was never called, so that button is left out; with
            // both labels null the row stays empty.
            if (label == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(label);
            button.setTextColor(color);
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here: with no listener a tap does nothing, and a
                    // listener that wants the dialog closed must dismiss the DialogInterface it
                    // receives.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, so one button fills the whole width and
            // two buttons take half each.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
