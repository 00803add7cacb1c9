/*
 * A navigation bar item that inflates its own layout with an icon, a title, a divider and a
 * clickable container, and offers setters for them. Child views are found in onFinishInflate, so
 * the setters work only on instances created from XML through the two-argument constructor. The
 * one-argument constructor inflates nothing, leaving the content view and children null.
 */
package cn.dradaria.sdk.activity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.sdk.R;

public class NubiaNagivationBarView extends FrameLayout {
    private Context context;

    private View contentView;

    private TextView titleText;

    private ImageView iconView;

    private View divider;

    private View container;

    public NubiaNagivationBarView(Context context) {
        super(context);
    }

    public NubiaNagivationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = LayoutInflater.from(context).inflate(R.layout.navigation_bar_item, this,
                true);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = contentView.findViewById(R.id.item_container);
        divider = contentView.findViewById(R.id.item_divider);
        titleText = (TextView) contentView.findViewById(R.id.item_text);
        iconView = (ImageView) contentView.findViewById(R.id.item_icon);
    }

    public void setImageViewColor(int color) {
        iconView.setColorFilter(color);
    }

    public void setLineVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    /**
     * The listener is attached to the inner container, wrapped so that it sees this view as the
     * click source.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        container.setOnClickListener(new NavigationClickListener(this, listener));
    }

    /**
     * Takes a string resource ID and resolves it with the context saved by the two-argument
     * constructor.
     */
    public void setText(int resId) {
        titleText.setText(context.getResources().getString(resId));
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
    }
}
