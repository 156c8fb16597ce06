/*
 * Inflates the binder's layout for one native ad and looks up each bound view. It decides which
 * child each media slot holds from the ad's platform. It then fills in the title, subtitle, call
 * to action, images and rating, and marks the slot rendered with AdManager. The views it finds
 * stay in fields so that the getters can hand them to other code after rendering. They are null
 * until renderAdView has run.
 */
package mobi.melvono.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dotc.ll.LocalLog;
import com.mediation.AdManager;

public class NativeAdViewController {

    /**
     * Platform codes passed to VideoXNativeMediaView.addChildView; any code other than FACEBOOK or
     * ADMOB gets a plain URL image view.
     */
    public static final int PLATFORM_FACEBOOK = 0;
    public static final int PLATFORM_ADMOB = 1;
    public static final int PLATFORM_OTHER = 2;

    private NativeAdViewBinder mNativeAdViewBinder;
    private Context mContext;
    private View vNativeAdView;
    private VideoXNativeMediaView vCoverImage;
    private VideoXNativeMediaView vIconImage;
    private VideoXNativeMediaView vAdChoiceImage;
    private TextView vTitleText;
    private TextView vSubTitleText;
    private RatingBar vStarRatingBar;
    private TextView vCallToActionText;
    private View vInteractiveView;

    public NativeAdViewController(Context context, NativeAdViewBinder viewBinder) {
        mContext = context;
        mNativeAdViewBinder = viewBinder;
    }

    /**
     * 渲染广告
     */
    public View renderAdView(NativeAdData adData, ViewGroup containerLayout) {
        // Returns null when adData is null or a bound view has the wrong class; in the second case
        // the container has already been cleared. The layout is inflated with attachToRoot false,
        // so the caller must add the returned view itself.
        View adView = null;
        if (adData == null) {
            LocalLog.d("nativeAdData == null");
            return adView;
        }
        if (containerLayout.getChildCount() > 0) {
            containerLayout.removeAllViews();
        }
        LocalLog.d("inflate view");
        adView = LayoutInflater.from(mContext).inflate(mNativeAdViewBinder.getLayoutId(),
                containerLayout, false);
        adView.setBackgroundColor(Color.GRAY);
        try {
            vNativeAdView = adView;
            //cover view
            vCoverImage = adView.findViewById(mNativeAdViewBinder.getMediaId());
            // adData.platform must not be null here. A Facebook ad gets a media view for the cover
            // and an AdIconView for the icon. An AdMob ad gets a media view for the cover and an
            // AdChoices view. Every other slot and platform gets a URL image view. The second
            // argument is the slot type: 1 media, 2 icon, 3 AdChoices.
            if (adData.platform.equals(DspType.FACEBOOK_NATIVE.toString())) {
                vCoverImage.addChildView(PLATFORM_FACEBOOK, 1);
            } else if (adData.platform.equals(DspType.ADMOB_NATIVE.toString())) {
                vCoverImage.addChildView(PLATFORM_ADMOB, 1);
            } else {
                vCoverImage.addChildView(PLATFORM_OTHER, 0);
            }
            //icon view
            vIconImage = adView.findViewById(mNativeAdViewBinder.getIconImageId());
            if (adData.platform.equals(DspType.FACEBOOK_NATIVE.toString())) {
                vIconImage.addChildView(PLATFORM_FACEBOOK, 2);
            } else {
                vIconImage.addChildView(PLATFORM_OTHER, 0);
            }
            //adchoice view
            vAdChoiceImage = adView.findViewById(mNativeAdViewBinder.getAdChoicesImageId());
            if (adData.platform.equals(DspType.ADMOB_NATIVE.toString())) {
                vAdChoiceImage.addChildView(PLATFORM_ADMOB, 3);
            } else {
                vAdChoiceImage.addChildView(PLATFORM_OTHER, 0);
            }

            vTitleText = adView.findViewById(mNativeAdViewBinder.getTitleTextId());

            vSubTitleText = adView.findViewById(mNativeAdViewBinder.getSubtitleTextId());

            vStarRatingBar = adView.findViewById(mNativeAdViewBinder.getStarRatingBarId());
            vCallToActionText = adView.findViewById(mNativeAdViewBinder.getCallToActionTextId());

            vInteractiveView = adView.findViewById(mNativeAdViewBinder.getInteractiveViewId());

        } catch (ClassCastException exception) {
            LocalLog.d("ClassCastException" + exception.getMessage());
            return null;
        }
        // Filling starts only after every view has been looked up, and the slot is marked rendered
        // even when an empty title means nothing was filled.
        fillAdElementToView(adData);
        AdManager.getInstance().markAdRendered(adData.getSlotId());
        LocalLog.d("adView finish");

        return adView;
    }

    /**
     * 将广告元素填充到对应的view上面
     */
    private void fillAdElementToView(NativeAdData nativeAdData) {
        if (nativeAdData == null) {
            return;
        }
        // title
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            vTitleText.setText(nativeAdData.getTitle());
            vSubTitleText.setText(nativeAdData.getSubTitle());
            // The call to action view is optional. The title, subtitle and the three media views
            // are not null-checked, so the layout must contain them.
            if (vCallToActionText != null) {
                vCallToActionText.setText(nativeAdData.getCallToAction());
            }
            // Facebook and AdMob media views ignore these URLs, because setImageUrl loads only
            // into the plain image view.
            vCoverImage.setImageUrl(nativeAdData.getCoverUrl());
            vIconImage.setImageUrl(nativeAdData.getIconUrl());
            vAdChoiceImage.setImageUrl(nativeAdData.getAdChoiceUrl());
            int ratingBar = nativeAdData.getRatingBar();
            // A rating of 4 fills four of five stars. A negative rating leaves the bar untouched.
            if (ratingBar >= 0 && vStarRatingBar != null) {
                vStarRatingBar.setMax(5);
                vStarRatingBar.setRating(ratingBar);
            }
        }
    }

    /**
     * get view
     */
    public View getNativeAdView() {
        // Null until renderAdView has inflated a view.
        return vNativeAdView;
    }

    /**
     * 获取大图控件
     */
    public VideoXNativeMediaView getCoverImage() {
        return vCoverImage;
    }

    /**
     * 获取icon控件
     */
    public VideoXNativeMediaView getIconImage() {
        return vIconImage;
    }

    /**
     * 获取adchoice
     */
    public VideoXNativeMediaView getAdChoiceImage() {
        return vAdChoiceImage;
    }

    /**
     * 获取标题控件
     */
    public TextView getTitleText() {
        return vTitleText;
    }

    /**
     * 获取副标题控件
     */
    public TextView getSubTitleText() {
        return vSubTitleText;
    }

    /**
     * 获取星级布局
     */
    public RatingBar getStarRatingBar() {
        return vStarRatingBar;
    }

    /**
     * 获取有交互行为布局
     */
    public TextView getCallToActionText() {
        return vCallToActionText;
    }

    /**
     * 获取有交互装饰布局
     */
    public View getInteractiveView() {
        // Falls back to the call to action text when the layout has no separate interactive view;
        // both may be null.
        if (vInteractiveView != null) {
            return vInteractiveView;
        } else {
            return vCallToActionText;
        }
    }
}
