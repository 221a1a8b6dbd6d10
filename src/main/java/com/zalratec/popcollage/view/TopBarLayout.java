/*
 * Builds a top bar by inflating a layout straight into this RelativeLayout, then reading TopBar
 * styled attributes for the title text and colour, background, underline, and integer left and
 * right types that pick what is inflated into each side container. setLeftType and setRightType
 * later clear a container and rebuild it from the same retained attributes, while setLeftView,
 * setRightView and setTitleView put caller views in place. Clicks on the default left view, the
 * title text and the right view all reach the single onClick, which forwards them to the back,
 * title or right listener unless UserState blocks clicks.
 */
package com.zalratec.popcollage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.FontUtils;
import com.zalratec.popcollage.config.UserState;

public class TopBarLayout extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private RelativeLayout titleContainer;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private OnTitleClickListener titleClickListener;
    private View titleView;
    private View leftView;
    /**
     * Set only by inflateLeftView; onClick compares against this reference, not leftView, to call
     * backClickListener.
     */
    private View leftDefaultView;
    /**
     * Either the inflated right area or a caller view from setRightView; onClick matches clicks
     * against this reference.
     */
    private View rightView;
    private View underline;
    private OnBackClickListener backClickListener;

    private Context context;

    private OnRightClickListener rightClickListener;

    private TextView titleText;

    /**
     * 1 and 2 inflate the default left view, and 2 also swaps its left drawable; 0 or any other
     * value leaves the left side empty.
     */
    private int leftType;
    /**
     * 1 and 3 give a text button (3 with white text), 2 an image, 4 a shimmer button and 5 another
     * text layout; other values leave the right side empty.
     */
    private int rightType;
    private boolean lightBackground;

    private LayoutInflater inflater;

    private boolean showUnderline;
    /**
     * Kept as a field, and not recycled, so later setLeftType and setRightType calls can read the
     * same resource ids again.
     */
    private TypedArray attributes;

    /**
     * Every constructor inflates and reads attributes before bindLeftClick, because
     * leftDefaultView exists only after inflateLeftView has run.
     */
    public TopBarLayout(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
        bindLeftClick();
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        bindLeftClick();
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        bindLeftClick();
    }

    private void readAttributes(final AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        // With a parent and attaching, inflate returns the parent, so rootView is this layout and
        // its background is the bar's own background.
        rootView = inflater.inflate(R.layout.b7, this);

        underline = rootView.findViewById(R.id.gg);

        // TopBar attributes are read by their position in the styleable array
        attributes = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        leftType = attributes.getInt(R.styleable.TopBar_leftType, 0);
        rightType = attributes.getInt(R.styleable.TopBar_rightType, 0);
        // lightBackground defaults to true, so a bar with no attribute gets the first colour
        // resource.
        lightBackground = attributes.getBoolean(R.styleable.TopBar_lightBackground, true);
        showUnderline = attributes.getBoolean(R.styleable.TopBar_showUnderline, false);
        // GONE removes the underline from layout entirely, unlike the INVISIBLE used by
        // setUnderlineVisible.
        underline.setVisibility(showUnderline ? VISIBLE : GONE);

        leftContainer = (LinearLayout) rootView.findViewById(R.id.gc);
        rightContainer = (LinearLayout) rootView.findViewById(R.id.gd);
        titleContainer = (RelativeLayout) rootView.findViewById(R.id.ge);
        titleText = (TextView) rootView.findViewById(R.id.gf);

        int titleResId = attributes.getResourceId(R.styleable.TopBar_titleText, 0);
        // An id of 0 means the attribute is absent; the string is parsed as HTML, so markup in the
        // resource is rendered.
        if (titleResId > 0) {
            titleText.setText(Html.fromHtml(getResources().getString(titleResId)));
        }
        int titleColorResId = attributes.getResourceId(R.styleable.TopBar_titleColor, 0);
        if (titleColorResId > 0) {
            titleText.setTextColor(getResources().getColor(titleColorResId));
        }
        titleText.setOnClickListener(this);

        // A background already set through XML wins; only when none exists does lightBackground
        // choose between two colour resources.
        if (rootView.getBackground() == null) {
            if (lightBackground) {
                rootView.setBackgroundResource(R.color.c0);
            } else {
                rootView.setBackgroundResource(R.color.bz);
            }
        }

        // Both types pass the same text and subtext ids; inflateLeftView reads leftType itself to
        // add the type-2 drawable.
        switch (leftType) {
            case 1:
                inflateLeftView(inflater, attributes.getResourceId(R.styleable.TopBar_leftText, 0),
                        attributes.getResourceId(R.styleable.TopBar_leftSubText, 0));
                break;
            case 2:
                inflateLeftView(inflater, attributes.getResourceId(R.styleable.TopBar_leftText, 0),
                        attributes.getResourceId(R.styleable.TopBar_leftSubText, 0));
                break;
            default:
                break;
        }

        // inflateRightView branches on the rightType field; only type 2 passes an image id, every
        // other type passes a text id.
        switch (rightType) {
            case 1:
                inflateRightView(inflater, attributes.getResourceId(R.styleable.TopBar_rightText, 0));
                break;
            case 2:
                int img = attributes.getResourceId(R.styleable.TopBar_rightImage, 0);
                inflateRightView(inflater, img);
                break;
            case 3:
                inflateRightView(inflater, attributes.getResourceId(R.styleable.TopBar_rightText, 0));
                break;
            case 4:
            case 5:
                inflateRightView(inflater, attributes.getResourceId(R.styleable.TopBar_rightText, 0));
                break;
            default:
                break;
        }
        // The underline is dimmed only for this exact pair of types, and only at construction;
        // setLeftType and setRightType do not re-evaluate it.
        if (leftType == 2 && rightType == 3) {
            underline.setAlpha(0.7f);
        }
    }

    /**
     * The field is assigned before inflating because inflateRightView chooses its layout from
     * rightType, not from its argument.
     */
    public void setRightType(int rightType) {
        this.rightType = rightType;
        if (rightContainer != null) {
            rightContainer.removeAllViews();
        }
        switch (this.rightType) {
            case 1:
                inflateRightView(inflater, attributes.getResourceId(R.styleable.TopBar_rightText, 0));
                break;
            case 2:
                int img = attributes.getResourceId(R.styleable.TopBar_rightImage, 0);
                inflateRightView(inflater, img);
                break;
            case 3:
            case 4:
            case 5:
                inflateRightView(inflater, attributes.getResourceId(R.styleable.TopBar_rightText, 0));
                break;
            default:
                break;
        }
    }

    /**
     * The field is assigned first because inflateLeftView checks leftType == 2 to pick its
     * drawable.
     */
    public void setLeftType(int leftType) {
        this.leftType = leftType;
        if (leftContainer != null) {
            leftContainer.removeAllViews();
        }
        switch (this.leftType) {
            case 1:
                inflateLeftView(inflater, attributes.getResourceId(R.styleable.TopBar_leftText, 0),
                        attributes.getResourceId(R.styleable.TopBar_leftSubText, 0));
                break;
            case 2:
                inflateLeftView(inflater, attributes.getResourceId(R.styleable.TopBar_leftText, 0),
                        attributes.getResourceId(R.styleable.TopBar_leftSubText, 0));
                break;
            default:
                break;
        }
    }

    /**
     * A view set through setLeftView takes priority over the default inflated one.
     */
    public View getLeftView() {
        return leftView != null ? leftView : leftDefaultView;
    }

    /**
     * The view wraps its width and fills the container height; this method attaches no click
     * listener, so its clicks do not reach onClick through this layout.
     */
    public void setLeftView(View view) {
        leftContainer.removeAllViews();
        leftView = view;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        leftContainer.addView(leftView, params);
    }

    public View getRightView() {
        return rightView;
    }

    /**
     * A null view only empties the container and leaves rightView unchanged; a non-null view gets
     * a right margin from R.dimen.ev.
     */
    public void setRightView(View view) {
        rightContainer.removeAllViews();
        if (view != null) {
            rightView = view;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.ev);
            rightContainer.addView(rightView, params);
        }
    }

    /**
     * A resource id of 0 hides the title instead of clearing its text.
     */
    public void setTitle(int resid) {
        setTitleResource(resid, FontUtils.getTypeface(getContext(), 4));
    }

    /**
     * A zero id keeps the previous text but hides the view; any other id shows the parsed HTML
     * string.
     */
    public void setTitleResource(int resid, Typeface typeface) {
        if (resid != 0) {
            titleText.setText(Html.fromHtml(getResources().getString(resid)));
        }
        titleText.setVisibility(resid == 0 ? GONE : VISIBLE);
    }

    /**
     * Unlike the resource overload, the string is set as plain text with no HTML parsing; null
     * hides the title but keeps its old text.
     */
    public void setTitle(String text) {
        if (text != null) {
            titleText.setText(text);
        }
        titleText.setVisibility(text == null ? GONE : VISIBLE);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void setTitleView(View view) {
        // The previous title view is replaced; setting the same view again re-adds it once.
        titleContainer.removeView(titleView);
        titleView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleContainer.addView(titleView, params);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * INVISIBLE keeps the underline's space in the layout, so toggling it does not shift
     * neighbouring views.
     */
    public void setUnderlineVisible(boolean visible) {
        underline.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Because inflate with a parent returns that parent, leftDefaultView ends up as leftContainer
     * itself, so the whole left area is the back click target and ids ga and gb are looked up
     * inside it.
     */
    private void inflateLeftView(LayoutInflater inflater, int resid, int resid2) {
        leftDefaultView = inflater.inflate(R.layout.b5, leftContainer);
        TextView tv = (TextView) leftDefaultView.findViewById(R.id.ga);
        TextView tv2 = (TextView) leftDefaultView.findViewById(R.id.gb);
        // The main text uses typeface 4 and the subtext typeface 1; a zero id leaves the text the
        // layout already defines.
        if (resid > 0) {
            tv.setText(Html.fromHtml(getResources().getString(resid)));
            tv.setTypeface(FontUtils.getTypeface(context, 4));
        }
        if (resid2 > 0) {
            tv2.setText(Html.fromHtml(getResources().getString(resid2)));
            tv2.setTypeface(FontUtils.getTypeface(context, 1));
        }
        // One colour is applied to both the main text and the subtext.
        int colorResId = attributes.getResourceId(R.styleable.TopBar_leftTextColor, 0);
        if (colorResId > 0) {
            tv.setTextColor(getResources().getColor(colorResId));
            tv2.setTextColor(getResources().getColor(colorResId));
        }

        int btnImg = attributes.getResourceId(R.styleable.TopBar_leftImage, 0);
        if (btnImg > 0) {
            // The new drawable copies the bounds of the existing left compound drawable, so the
            // inflated layout must already define one at index 0, which is read here without a
            // null check.
            Rect bounds = tv.getCompoundDrawables()[0].getBounds();
            Drawable d = context.getResources().getDrawable(btnImg);
            d.setBounds(bounds);
            tv.setCompoundDrawables(d, null, null, null);
        }

        // Type 2 replaces any leftImage drawable set just above with R.drawable.aj, at the same
        // bounds.
        if (leftType == 2) {
            Rect bounds = tv.getCompoundDrawables()[0].getBounds();
            Drawable d = context.getResources().getDrawable(R.drawable.aj);
            d.setBounds(bounds);
            tv.setCompoundDrawables(d, null, null, null);
        }
        leftDefaultView.setOnClickListener(this);
    }

    /**
     * btnText holds a string id for types 1, 3, 4 and 5 and a drawable id for type 2. Each branch
     * inflates with rightContainer as parent, so rightView becomes that container and the whole
     * right area triggers onRightClick.
     */
    private void inflateRightView(LayoutInflater inflater, int btnText) {
        if (rightType == 1 || rightType == 3) {
            rightView = inflater.inflate(R.layout.b8, rightContainer);
            if (rightView != null) {
                TextView btn = (TextView) rightView.findViewById(R.id.ga);
                if (btnText > 0) {
                    btn.setText(Html.fromHtml(getResources().getString(btnText)));
                    // White text is applied only when a text id was given; with no text, type 3
                    // looks the same as type 1.
                    if (rightType == 3) {
                        btn.setTextColor(Color.WHITE);
                    }
                }
            }
        } else if (rightType == 2) {
            rightView = inflater.inflate(R.layout.v, rightContainer);
            if (btnText > 0) {
                ImageView img = (ImageView) rightView.findViewById(R.id.d2);
                img.setImageDrawable(getResources().getDrawable(btnText));
            }
        } else if (rightType == 4) {
            rightView = inflater.inflate(R.layout.b9, rightContainer);
            if (rightView != null) {
                ShimmerLJYFrameLayout shim = (ShimmerLJYFrameLayout) rightView.findViewById(R.id.gh);
                // The shimmer starts as soon as the button is inflated, before the bar is shown.
                shim.startShimmer();
                TextView btn = (TextView) rightView.findViewById(R.id.gi);
                if (btnText > 0) {
                    // The id is set directly, so any HTML markup in the string shows as plain
                    // text, unlike in the other text branches.
                    btn.setText(btnText);
                    btn.setTypeface(FontUtils.getTypeface(getContext(), 4));
                }
            }
        } else if (rightType == 5) {
            rightView = inflater.inflate(R.layout.b_, rightContainer);
            if (rightView != null) {
                TextView btn = (TextView) rightView.findViewById(R.id.ga);
                if (btnText > 0) {
                    btn.setText(Html.fromHtml(getResources().getString(btnText)));
                }
            }
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
    }

    /**
     * This repeats the listener set in inflateLeftView; when leftType is 0, leftDefaultView is
     * null and nothing is bound.
     */
    private void bindLeftClick() {
        if (leftDefaultView != null) {
            leftDefaultView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // While UserState reports clicks as blocked, every click is dropped, including back.
        if (UserState.isClickBlocked()) {
            return;
        }
        // Views are matched by identity, and a click whose listener is unset is ignored.
        if (v == leftDefaultView && backClickListener != null) {
            backClickListener.onBackClick();
        } else if (v == titleText && titleClickListener != null) {
            titleClickListener.onTitleClick();
        } else if (v == rightView && rightClickListener != null) {
            rightClickListener.onRightClick();
        }
    }

}
