/*
 * Adapts a bytedance feed ad to NativeAdData. The getters expose the ad's title, description,
 * first image and icon URLs. render builds the ad view through setViewAndAdd, registers the
 * container with the SDK for clicks and impressions, and sets up the call-to-action button. Both
 * normal and creative clicks go to the NativeAdListener given at construction. For download ads, a
 * download listener keeps the button text in step with the download state.
 */
package com.ads.mediation;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdViewBinder;

@LocalLogTag("ToutiaoNativeAdData")
public class ToutiaoNativeAdData extends NativeAdData {
    private TTFeedAd feedAd;
    private NativeAdEngine.NativeAdListener listener;

    public ToutiaoNativeAdData(TTFeedAd feedAd, String slotId, String unitId,
                               NativeAdViewBinder nativeAdViewBinder, NativeAdEngine.NativeAdListener listener) {
        this.feedAd = feedAd;
        this.unitId = unitId;
        this.platform = DspType.TOUTIAO_NATIVE.toString();
        this.slotId = slotId;
        this.nativeAdViewBinder = nativeAdViewBinder;
        this.listener = listener;
        // platform takes TOUTIAO_NATIVE's toString, while reportPlatform takes its getPlatform
        // value.
        this.reportPlatform = DspType.TOUTIAO_NATIVE.getPlatform();
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void render(ViewGroup adViewGroup) {
        // 创建广告view
        setViewAndAdd(adViewGroup);

        TextView callToActionView = null;
        // When nativeAdViewController is null, callToActionView stays null, so the button is
        // neither registered for clicks nor given a label below.
        if (nativeAdViewController != null) {
            LocalLog.d("NativeAdViewBinder == null");
            callToActionView = nativeAdViewController.getCallToActionText();
        }

        // 可以被点击的view
        List<View> clickViews = new ArrayList<>();
        if (callToActionView != null) {
            clickViews.add(callToActionView);
        }
        // The container appears in both the click list and the creative list, so a tap on it may
        // arrive as either click callback; both notify the listener the same way.
        clickViews.add(adViewGroup);

        // 触发创意广告的view
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adViewGroup);

        feedAd.registerViewForInteraction(adViewGroup, creativeViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // A click callback with a null ad is ignored and not passed to the listener.
                if (ad != null) {
                    LocalLog.d("广告" + ad.getTitle() + "被点击");
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    LocalLog.d("广告" + ad.getTitle() + "被创意按钮被点击");
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Impressions are only logged and are not forwarded to the listener.
                if (ad != null) {
                    LocalLog.d("广告" + ad.getTitle() + "展示");
                }
            }
        });

        if (callToActionView != null) {
            // 按广告的交互类型设置按钮文字
            switch (feedAd.getInteractionType()) {
                case 4:
                    bindDownloadListener(nativeAdViewController.getCallToActionText(), feedAd);
                    callToActionView.setText("下载安装");
                    break;
                case 5:
                    callToActionView.setText("立即拨打");
                    break;
                case 3:
                case 2:
                    callToActionView.setText("查看详情");
                    break;
                default:
                    callToActionView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Attaches a listener to the ad whose callbacks rewrite the button text for each download
     * state; every callback first checks isAttached.
     */
    private void bindDownloadListener(TextView callToAction, TTFeedAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isAttached()) {
                    return;
                }
                callToAction.setText("开始下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isAttached()) {
                    return;
                }
                // A total of zero or less shows 0, which avoids dividing by zero. Otherwise the
                // percentage uses long integer division; for example, 3500 of 10000 bytes shows
                // 35.
                if (totalBytes <= 0L) {
                    callToAction.setText("下载中 percent: 0");
                } else {
                    callToAction.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isAttached()) {
                    return;
                }

                // Uses the same percentage rule as onDownloadActive; for example, 1 of 3 bytes
                // shows 33.
                if (totalBytes <= 0L) {
                    callToAction.setText("下载暂停 percent: 0");
                } else {
                    callToAction.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isAttached()) {
                    return;
                }
                callToAction.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isAttached()) {
                    return;
                }
                callToAction.setText("点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isAttached()) {
                    return;
                }
                callToAction.setText("点击安装");
            }

            private boolean isAttached() {
                return true;
            }
        };

        ad.setDownloadListener(downloadListener);
    }

    @Override
    public String getTitle() {
        // The text getters return null when no feed ad is held.
        return feedAd != null ? feedAd.getTitle() : null;
    }

    @Override
    public String getSubTitle() {
        return feedAd != null ? feedAd.getDescription() : null;
    }

    @Override
    public String getCoverUrl() {
        // A feed ad without images, such as a video feed ad, has no cover.
        return feedAd != null && !feedAd.getImageList().isEmpty() ? feedAd.getImageList().get(0).getImageUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return feedAd != null ? feedAd.getIcon().getImageUrl() : null;
    }

    @Override
    public String getAdChoiceUrl() {
        return "";
    }

    @Override
    public String getCallToAction() {
        // The call to action is the constant "install", whatever interaction type render used to
        // choose the button label.
        return "install";
    }

    @Override
    public int getRatingBar() {
        return 0;
    }
}
