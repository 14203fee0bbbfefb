/*
 * Configures a shared title bar (back icon, title, right icon or text, extra icon, message badge)
 * from builder settings, then pushes them into the views and wires the clicks when build() or
 * buildSearch() runs. Each setter stores its value and calls refresh(), which does nothing until
 * build() has set built; after that it calls apply() again at once. apply() reads the views by id
 * every time and writes only the settings that are set. Click handlers are attached once, in
 * build(), and read the listener fields at click time.
 */
package com.ralnevio.taishanaijiawang.view.titlebar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * 通用标题栏：返回图标 + 标题 + 右侧图标或文字(+ 额外图标、消息数)。设置项在 build/buildSearch 时生效，
 * build 之后再调用设置方法会立即刷新。没有设置左侧监听时点返回关闭页面。
 * Views (layout public_title_bar, container id public_title_bar_layout): top_return_icon,
 * top_center_layout1, top_refresh_icon, top_right_btn, top_search_icon, top_msg_number.
 */
public class PublicTitleBarBuilder {

    /**
     * All three listener types follow the same pattern. Both methods are empty defaults, so an
     * implementation may override either one. A click calls the specific method first and then
     * onClick, both with an empty args array.
     */
    public interface OnLeftClickListener {
        default void onLeftClick(View v, Object... args) {
        }

        default void onClick(View v, Object... args) {
        }
    }

    public interface OnRightClickListener {
        default void onRightClick(View v, Object... args) {
        }

        default void onClick(View v, Object... args) {
        }
    }

    public interface OnCenterClickListener {
        default void onCenterClick(View v, Object... args) {
        }

        default void onClick(View v, Object... args) {
        }
    }

    private final Activity activity;
    private final RelativeLayout titleBar;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    private OnCenterClickListener centerClickListener;

    /**
     * The default title and any title set to null or empty become a single space, so setText never
     * receives an empty string.
     */
    private String title = " ";
    private String rightText;
    /**
     * -1 means "not set" for every resource field, and apply() skips such fields. Setting a field
     * back to -1 after build therefore leaves the value applied earlier on the view.
     */
    private int titleColorRes = -1;
    private int backgroundColorRes = -1;
    private int leftIconRes = -1;
    private int rightIconRes = -1;
    private int rightTextColorRes = -1;
    private int extraIconRes = -1;
    private int searchIconRes = -1;
    private int searchBackgroundRes = -1;
    private boolean rightIsText;
    private boolean rightHidden;
    private boolean rightEnabled = true;
    private boolean extraIconVisible;
    private boolean searchMode;
    /**
     * The badge is shown only when this is above 0. It starts at 0 (hidden), and hide sets it to
     * -1.
     */
    private int messageNumber;
    /**
     * This stays false until build(). Until then, setters only record values and touch no view.
     */
    private boolean built;

    public PublicTitleBarBuilder(Activity activity, RelativeLayout titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    /** 在页面布局里找标题栏，须在 setContentView 之后调用 */
    public PublicTitleBarBuilder(Activity activity) {
        // If the page layout has no view with this id, titleBar is null. apply() and bindClicks()
        // then return at once and the builder does nothing.
        this(activity, (RelativeLayout) activity.findViewById(R.id.public_title_bar_layout));
    }

    public PublicTitleBarBuilder setTitle(String title) {
        this.title = TextUtils.isEmpty(title) ? " " : title;
        return refresh();
    }

    public PublicTitleBarBuilder setTitleColor(int colorRes) {
        this.titleColorRes = colorRes;
        return refresh();
    }

    public PublicTitleBarBuilder setBackgroundColor(int colorRes) {
        this.backgroundColorRes = colorRes;
        return refresh();
    }

    public PublicTitleBarBuilder setBackIcon(int iconRes) {
        return setLeftIcon(iconRes);
    }

    public PublicTitleBarBuilder setLeftIcon(int iconRes) {
        this.leftIconRes = iconRes;
        return refresh();
    }

    public PublicTitleBarBuilder setRightIcon(int iconRes) {
        this.rightIconRes = iconRes;
        return refresh();
    }

    /** 右侧为文字时是文字颜色(颜色资源)，否则是右侧图标 */
    public PublicTitleBarBuilder setRightResource(int res) {
        // getResourceTypeName gives the type part of the id. A "color" id becomes the text color,
        // and any other type becomes the right icon. An id that is not a resource makes this call
        // throw Resources.NotFoundException.
        if ("color".equals(activity.getResources().getResourceTypeName(res))) {
            this.rightTextColorRes = res;
        } else {
            this.rightIconRes = res;
        }
        return refresh();
    }

    public PublicTitleBarBuilder setRightText(String text) {
        this.rightText = text;
        return refresh();
    }

    public PublicTitleBarBuilder setRightTextVisible(boolean visible) {
        // When true, the right side shows text even if an icon is also set; see the choice made in
        // apply().
        this.rightIsText = visible;
        return refresh();
    }

    public PublicTitleBarBuilder setRightIsText(boolean isText) {
        return setRightTextVisible(isText);
    }

    public PublicTitleBarBuilder setRightTextColor(int colorRes) {
        this.rightTextColorRes = colorRes;
        return refresh();
    }

    public PublicTitleBarBuilder setRightEnabled(boolean enabled) {
        this.rightEnabled = enabled;
        return refresh();
    }

    public PublicTitleBarBuilder setRightHidden(boolean hidden) {
        this.rightHidden = hidden;
        return refresh();
    }

    public PublicTitleBarBuilder setRightVisible(boolean visible) {
        return setRightHidden(!visible);
    }

    /** 按当前设置重画右侧(图标或文字)并显示 */
    public PublicTitleBarBuilder showRightView() {
        return setRightHidden(false);
    }

    public PublicTitleBarBuilder refreshRightView() {
        return refresh();
    }

    public PublicTitleBarBuilder setExtraIcon(int iconRes) {
        this.extraIconRes = iconRes;
        return refresh();
    }

    public PublicTitleBarBuilder setExtraIconVisible(boolean visible) {
        this.extraIconVisible = visible;
        return refresh();
    }

    public PublicTitleBarBuilder setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        return refresh();
    }

    public PublicTitleBarBuilder setSearchIcon(int iconRes) {
        this.searchIconRes = iconRes;
        return refresh();
    }

    public PublicTitleBarBuilder setSearchBackground(int backgroundRes) {
        this.searchBackgroundRes = backgroundRes;
        return refresh();
    }

    /**
     * Listener setters do not refresh, because the handlers bound in build() read these fields
     * only when a click happens. A listener set before or after build() is used either way.
     */
    public PublicTitleBarBuilder setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    public PublicTitleBarBuilder setLeftClickListener(OnLeftClickListener listener) {
        return setOnLeftClickListener(listener);
    }

    public PublicTitleBarBuilder setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    public PublicTitleBarBuilder setRightClickListener(OnRightClickListener listener) {
        return setOnRightClickListener(listener);
    }

    public PublicTitleBarBuilder setOnCenterClickListener(OnCenterClickListener listener) {
        this.centerClickListener = listener;
        return this;
    }

    /** 右上角显示消息数(number 不大于 0 时不显示) */
    public void showMessageNumber(boolean show, int number) {
        // For example, (true, 150) stores 150 and shows "99+", and (true, -3) stores 0, which
        // hides the badge. When show is false, the value becomes -1 and the badge is hidden.
        this.messageNumber = show ? Math.max(number, 0) : -1;
        refresh();
    }

    public void hideMessageNumber() {
        this.messageNumber = -1;
        refresh();
    }

    public void showMessageTip(boolean show, int number) {
        showMessageNumber(show, number);
    }

    public void hideMessageTip() {
        hideMessageNumber();
    }

    public RelativeLayout getTitleBar() {
        return titleBar;
    }

    /** 按当前设置绑定标题栏 */
    public PublicTitleBarBuilder build() {
        // built is set before apply() so that every later setter refreshes the views immediately.
        // Calling build() again reapplies everything and replaces the click handlers with new ones
        // that behave the same.
        built = true;
        apply();
        bindClicks();
        return this;
    }

    /** 搜索样式：标题区显示为搜索框，点击回调 OnCenterClickListener */
    public PublicTitleBarBuilder buildSearch() {
        // Search mode is forced on before building, so the search background and icon are applied
        // to the title view.
        searchMode = true;
        return build();
    }

    private PublicTitleBarBuilder refresh() {
        if (built) {
            apply();
        }
        return this;
    }

    private void apply() {
        if (titleBar == null) {
            return;
        }
        // Every view looked up here except top_msg_number is used without a null check. The title
        // bar layout must contain them, or apply() throws a NullPointerException.
        ImageView leftIcon = (ImageView) titleBar.findViewById(R.id.top_return_icon);
        TextView titleView = (TextView) titleBar.findViewById(R.id.top_center_layout1);
        ImageView rightIcon = (ImageView) titleBar.findViewById(R.id.top_refresh_icon);
        TextView rightTextView = (TextView) titleBar.findViewById(R.id.top_right_btn);
        ImageView extraIcon = (ImageView) titleBar.findViewById(R.id.top_search_icon);
        TextView numberView = (TextView) titleBar.findViewById(R.id.top_msg_number);

        titleView.setText(title);
        if (titleColorRes > -1) {
            titleView.setTextColor(activity.getResources().getColorStateList(titleColorRes));
        }
        // Search styling is only ever added. Turning search mode off after build leaves any
        // background and icon already set on the title view.
        if (searchMode) {
            if (searchBackgroundRes > -1) {
                titleView.setBackgroundResource(searchBackgroundRes);
            }
            if (searchIconRes > -1) {
                // The ids are left, top, right and bottom drawables; 0 means no drawable on that
                // side.
                titleView.setCompoundDrawablesWithIntrinsicBounds(searchIconRes, 0, 0, 0);
            }
        }
        if (backgroundColorRes > -1) {
            titleBar.setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
        }
        if (leftIconRes > -1) {
            leftIcon.setImageResource(leftIconRes);
        }
        // The right side shows text when it is forced, or when no icon is set and text exists. For
        // example, rightText "OK" with no icon shows the text and hides the icon. With an icon and
        // rightIsText false, the icon is shown instead. rightHidden hides both.
        boolean text = rightIsText || (rightIconRes == -1 && !TextUtils.isEmpty(rightText));
        rightTextView.setVisibility(!rightHidden && text ? View.VISIBLE : View.GONE);
        rightIcon.setVisibility(!rightHidden && !text && rightIconRes > -1 ? View.VISIBLE : View.GONE);
        // A null rightText keeps whatever text the view already has.
        if (rightText != null) {
            rightTextView.setText(rightText);
        }
        if (rightTextColorRes > -1) {
            rightTextView.setTextColor(activity.getResources().getColorStateList(rightTextColorRes));
        }
        if (rightIconRes > -1) {
            rightIcon.setImageResource(rightIconRes);
        }
        // Both right views get the same enabled state. The click handler also checks rightEnabled,
        // so a disabled right side never reaches the listener.
        rightTextView.setEnabled(rightEnabled);
        rightIcon.setEnabled(rightEnabled);
        extraIcon.setVisibility(extraIconVisible ? View.VISIBLE : View.GONE);
        if (extraIconRes > -1) {
            extraIcon.setImageResource(extraIconRes);
        }
        if (numberView != null) {
            numberView.setVisibility(messageNumber > 0 ? View.VISIBLE : View.GONE);
            // For example, 150 is shown as "99+" and 7 as "7". The text is set even while the
            // badge is hidden.
            numberView.setText(messageNumber > 99 ? "99+" : String.valueOf(messageNumber));
        }
    }

    private void bindClicks() {
        if (titleBar == null) {
            return;
        }
        titleBar.findViewById(R.id.top_return_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no left listener, a tap on the back icon finishes the Activity. Once a
                // listener is set, finishing the page is left to that listener.
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick(v);
                    leftClickListener.onClick(v);
                } else {
                    activity.finish();
                }
            }
        });
        // One handler serves both the right icon and the right text, so whichever one is visible
        // triggers the same listener.
        View.OnClickListener right = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null && rightEnabled) {
                    rightClickListener.onRightClick(v);
                    rightClickListener.onClick(v);
                }
            }
        };
        titleBar.findViewById(R.id.top_refresh_icon).setOnClickListener(right);
        titleBar.findViewById(R.id.top_right_btn).setOnClickListener(right);
        titleBar.findViewById(R.id.top_center_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerClickListener != null) {
                    centerClickListener.onCenterClick(v);
                    centerClickListener.onClick(v);
                }
            }
        });
    }
}
