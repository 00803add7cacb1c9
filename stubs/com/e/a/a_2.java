/*
 * Replacement for the overlay-dialog library's (com.e.a) dialog, on android.app.Dialog: the
 * content view with the inflated footer layout below it. A click on any view with an id reaches
 * the click listener, and closing the dialog reaches the dismiss listener.
 */
package com.e.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class a_2 extends Dialog {

    a_2(final i builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout container = new LinearLayout(builder.context);
        container.setOrientation(LinearLayout.VERTICAL);
        if (builder.holder != null) {
            container.addView(builder.holder.view);
        }
        if (builder.footer != 0) {
            LayoutInflater.from(builder.context).inflate(builder.footer, container, true);
        }
        if (builder.clickListener != null) {
            listen(container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.clickListener.a(a_2.this, v);
                }
            });
        }
        setContentView(container);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    builder.dismissListener.a(a_2.this);
                }
            });
        }
    }

    private static void listen(View view, View.OnClickListener listener) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                listen(group.getChildAt(n), listener);
            }
        }
    }

    /** Shows the dialog. */
    public void a() {
        show();
    }

    /** Closes the dialog. */
    public void c() {
        dismiss();
    }
}
