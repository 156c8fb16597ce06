/*
 * A container view that holds one ad-network child inside an inner full-size RelativeLayout. The
 * child is a Facebook media or icon view, an AdMob media or AdChoices view, or a UrlImageView for
 * other platforms. addChildView records the platform and slot type and creates the matching child.
 * The getters expose that child so network code can bind to it, and setImageUrl loads a URL only
 * into the plain image view. Every constructor builds the inner layout first, so addChildView
 * works right after inflation.
 */
package mobi.melvono.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdIconView;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.MediaView;
import com.mediation.UrlImageView;

public class VideoXNativeMediaView extends RelativeLayout {
    private com.facebook.ads.MediaView mMediaView;
    private MediaView mAdmobMediaView;
    private AdChoicesView mAdmobAdchoicesView;
    private AdIconView mAdIconView;
    private UrlImageView mImageView;
    /**
     * Holds one of NativeAdViewController's PLATFORM_ codes; mViewType holds 1 for media, 2 for
     * icon, 3 for AdChoices and 0 for a plain image.
     */
    private int mPlatformType;
    private int mViewType;
    /**
     * Every child is added to this inner layout, not to this view directly.
     */
    private RelativeLayout mParentLayout = null;

    /**
     * 初始化布局
     */
    public VideoXNativeMediaView(Context context) {
        super(context);
        initParentLayout(context);

    }

    public VideoXNativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParentLayout(context);
    }

    public VideoXNativeMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParentLayout(context);
    }

    private void initParentLayout(Context context) {
        mParentLayout = new RelativeLayout(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mParentLayout.setLayoutParams(lp);
        addView(mParentLayout, lp);
    }

    /**
     * Each call adds another child without removing earlier ones, and it overwrites the recorded
     * types. A Facebook or AdMob platform with a slot type it doesn't handle adds nothing; for
     * example (PLATFORM_FACEBOOK, 3) leaves the slot empty. Any other platform gets an image view
     * whatever the slot type.
     */
    public void addChildView(int platformType, int viewType) {
        mPlatformType = platformType;
        mViewType = viewType;
        if (mPlatformType == NativeAdViewController.PLATFORM_FACEBOOK) {
            if (mViewType == 1) {
                initMediaView(mParentLayout);
            } else if (mViewType == 2) {
                initAdIconView(mParentLayout);
            }
        } else if (mPlatformType == NativeAdViewController.PLATFORM_ADMOB) {
            if (mViewType == 1) {
                initAdmobMediaView(mParentLayout);
            } else if (mViewType == 3) {
                initAdmobAdchoiceView(mParentLayout);
            }
        } else {
            initImageView(mParentLayout);
        }
    }

    /**
     * 初始化adchoice view
     */
    private void initAdmobAdchoiceView(RelativeLayout parentLayout) {
        mAdmobAdchoicesView = new AdChoicesView(parentLayout.getContext());
        // Both AdMob children use plain ViewGroup params with no centering rule, unlike the
        // Facebook and image children.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mAdmobAdchoicesView.setLayoutParams(lp);
        parentLayout.addView(mAdmobAdchoicesView);
    }

    /**
     * 初始化mediaview
     */
    private void initAdmobMediaView(ViewGroup parentLayout) {
        mAdmobMediaView = new MediaView(parentLayout.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mAdmobMediaView.setLayoutParams(lp);
        parentLayout.addView(mAdmobMediaView, lp);
    }

    private void initMediaView(ViewGroup parentLayout) {
        mMediaView = new com.facebook.ads.MediaView(parentLayout.getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // Fills the inner layout and is centered in it.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMediaView.setLayoutParams(lp);
        parentLayout.addView(mMediaView, lp);
    }

    private void initAdIconView(ViewGroup parentLayout) {
        mAdIconView = new AdIconView(parentLayout.getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAdIconView.setLayoutParams(lp);
        parentLayout.addView(mAdIconView, lp);
    }

    private void initImageView(ViewGroup parentLayout) {
        mImageView = new UrlImageView(parentLayout.getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(lp);
        parentLayout.addView(mImageView, lp);
    }

    /**
     * Each getter returns null unless addChildView created that kind of child.
     */
    public com.facebook.ads.MediaView getMediaView() {
        return mMediaView;
    }

    public MediaView getAdmobMediaView() {
        return mAdmobMediaView;
    }

    public AdChoicesView getAdmobAdchoicesView() {
        return mAdmobAdchoicesView;
    }

    public AdIconView getFbAdView() {
        return mAdIconView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageUrl(String urlString) {
        // Before addChildView runs, mPlatformType defaults to 0, which equals PLATFORM_FACEBOOK,
        // so a URL set then is ignored instead of loaded.
        if (mPlatformType == NativeAdViewController.PLATFORM_FACEBOOK ||
                mPlatformType == NativeAdViewController.PLATFORM_ADMOB) {
            // Facebook and AdMob views load their own images
        } else {
            // mImageView exists only after addChildView ran with a platform other than Facebook or
            // AdMob.
            mImageView.loadUrl(urlString);
        }

    }

}
