/*
 * Parses two kinds of ad markup with an XmlPullParser into model objects. parseVast walks a VAST
 * video document event by event: the model is created at the start of the document, and
 * parseElement copies attributes from MediaFile, Companion and StaticResource start tags.
 * parseText then routes each text node to a field by the latest start tag's name and the latest
 * Tracking event name. parseHtml reads the anchor and image tags of an HTML snippet into an
 * HtmlAd. Both return null for null or empty input, and a partly filled object when a parse or
 * read error stops them midway.
 */
package ad.com.rewardsdk.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ad.com.rewardsdk.model.HtmlAd;
import ad.com.rewardsdk.model.RewardVideoInfo;

/**
 * 功能描述：视频xml解析类
 */

public class VastParser {

    /**
     * 解析视频xml
     *
     * @param vastString xml字符串
     * @return 实体
     */
    public static RewardVideoInfo parseVast(String vastString) {
        // ad stays null for empty input or when building the parser throws. Otherwise the first
        // event, START_DOCUMENT, creates it before any tag handler touches it.
        RewardVideoInfo ad = null;
        int eventType;
        // Neither tagName nor trackingName is reset at END_TAG, so text is credited to the latest
        // start tag. trackingName keeps the last Tracking event until another Tracking tag
        // replaces it.
        String tagName = "";
        String trackingName = "";
        if (!StringUtil.isEmpty(vastString)) {
            try {
                //1.创建工厂
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();//获取pullparser对象
                //2.拿到解析器
                XmlPullParser parser = factory.newPullParser();
                //3.输入xml
                ByteArrayInputStream bais = new ByteArrayInputStream(vastString.getBytes());
                parser.setInput(bais, null);
                //4.解析
                eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            ad = new RewardVideoInfo();
                            break;
                        case XmlPullParser.START_TAG:
                            Logger.debug(LogTag.PARSE, "Start-->" + "Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                            ad = parseElement(ad, parser);
                            // Recorded after parseElement, which reads the current tag by itself.
                            // The TEXT event that follows inside this element then finds the name
                            // here.
                            tagName = parser.getName();
                            if ("Tracking".equals(tagName)) {
                                // The first attribute's value (event="...") is the event name
                                // that parseText compares with the quartile event names. A
                                // Tracking tag must carry at least one attribute.
                                trackingName = parser.getAttributeValue(0) ;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            Logger.debug(LogTag.PARSE, "Parser:" + parser.getName());
                            break;
                        case XmlPullParser.TEXT:
                            ad = parseText(tagName,trackingName,ad, parser);
                            Logger.debug(LogTag.PARSE, "Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                            break;
                    }
                    //5.切换
                    eventType = parser.next();
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // XmlPullParserException and IOException end the loop and return the fields gathered so
        // far. Other runtime exceptions, such as an attribute index that does not exist, reach the
        // caller.
        return ad;
    }

    /**
     * 处理属性信息
     *
     * @param vidNode 实体
     * @param parser  解析该节点
     * @return 实体
     */
    public static RewardVideoInfo parseElement(RewardVideoInfo vidNode, XmlPullParser parser) {

        // Tags other than these three return vidNode unchanged.
        switch (parser.getName()) {
            // 处理视频素材信息
            case "MediaFile":
                try {
                    int cnt = parser.getAttributeCount();
                    // Any exception ends the loop, such as Integer.valueOf on a non-numeric
                    // height. Attributes already read keep their values and later ones are
                    // skipped, so height="x" placed before width leaves width unset.
                    for (int i = 0; i < cnt; i++) {
                        String attName = parser.getAttributeName(i);
                        if ("height".equals(attName)) {
                            vidNode.video.height = Integer.valueOf(parser.getAttributeValue(i));
                        } else if ("width".equals(attName)) {
                            vidNode.video.width = Integer.valueOf(parser.getAttributeValue(i));
                        } else if ("type".equals(attName)) {
                            vidNode.video.type = parser.getAttributeValue(i);
                        } else if ("bitrate".equals(attName)) {
                            vidNode.video.bitrate = parser.getAttributeValue(i);
                        } else if ("delivery".equals(attName)) {
                            vidNode.video.delivery = parser.getAttributeValue(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 处理可视化素材信息
            case "Companion":
                try {
                    int cnt = parser.getAttributeCount();
                    // Same rule as MediaFile: a non-numeric height or width stops the loop at that
                    // attribute.
                    for (int i = 0; i < cnt; i++) {
                        String attName = parser.getAttributeName(i);
                        if ("height".equals(attName)) {
                            vidNode.companion.height = Integer.valueOf(parser.getAttributeValue(i));
                        } else if ("width".equals(attName)) {
                            vidNode.companion.width = Integer.valueOf(parser.getAttributeValue(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "StaticResource":
                // Only the first attribute is checked, so creativeType in any later position is
                // ignored. A StaticResource tag with no attributes has no index 0, and this access
                // sits outside any try.
                if ("creativeType".equals(parser.getAttributeName(0))) {
                    vidNode.companion.creativeType = parser.getAttributeValue(0);
                }
                break;
            default:
        }
        return vidNode;
    }

    /**
     * 处理text信息
     *
     * @param tagName  标签名
     * @param vidNode  实体
     * @param parser   解析该节点
     * @param trackingName   tracking事件名
     * @return 实体
     */
    public static RewardVideoInfo parseText(String tagName,String trackingName,RewardVideoInfo vidNode, XmlPullParser parser){
        // Skips text that is blank after trimming, which drops the indentation between tags. It
        // also skips any text containing a newline, so multi-line values are lost. Kept text is
        // stored untrimmed, so spaces around a one-line value remain.
        if (!StringUtil.isEmpty(parser.getText().trim()) && !parser.getText().contains("\n")) {
            // Matches the latest start tag name case-sensitively; unknown names fall to default
            // and change nothing.
            switch (tagName) {
                case "AdSystem":
                    vidNode.adSystem = parser.getText();
                    break;
                case "AdTitle":
                    vidNode.adTitle = parser.getText();
                    break;
                case "Impression":
                    // The first Impression text fills impressionOtherUrl and each later one
                    // overwrites impressionOwnUrl. Texts A, B and C give other=A and own=C.
                    if (StringUtil.isEmpty(vidNode.impressionOtherUrl)) {
                        vidNode.impressionOtherUrl = parser.getText();
                        Logger.debug(LogTag.PARSE, "VALUE-->" + "impressionOtherUrl:" + vidNode.impressionOtherUrl);
                    } else {
                        vidNode.impressionOwnUrl = parser.getText();
                        Logger.debug(LogTag.PARSE, "VALUE-->" + "impressionOwnUrl:" + vidNode.impressionOwnUrl);
                    }
                    break;

                case "Duration"://设置视频总长度

                    vidNode.video.duration = parser.getText();

                    Logger.debug(LogTag.PARSE, "VALUE-->" + "duration:" + vidNode.video.duration);
                    break;
                case "Tracking":
                    // Only these four event names are kept. Any other event, or one differing in
                    // case, is dropped, and a repeated event keeps its last URL.
                    if ("thirdQuartile".equals(trackingName)){
                        vidNode.video.thirdQuartileUrl = parser.getText();
                    }else if ("firstQuartile".equals(trackingName)){
                        vidNode.video.firstQuartileUrl = parser.getText();
                    }else if ("middleQuartile".equals(trackingName)){
                        vidNode.video.middleQuartileUrl = parser.getText();
                    }else if ("complete".equals(trackingName)){
                        vidNode.video.completeUrl = parser.getText();
                    }
                    break;
                case "ClickThrough"://点击http链接
                    vidNode.video.clickUrl = parser.getText();
                    Logger.debug(LogTag.PARSE, "VALUE-->" + "videoClickUrl:" + vidNode.video.clickUrl);
                    break;
                case "MediaFile"://视频链接
                    // The URL comes from the MediaFile text, while its size, type, bitrate and
                    // delivery came from the same tag's attributes in parseElement.
                    vidNode.video.videoUrl = parser.getText();
                    Logger.debug(LogTag.PARSE, "VALUE-->" + "videoUrl:" + vidNode.video.videoUrl);
                    break;
                case "StaticResource"://图片链接
                    vidNode.companion.imageUrl = parser.getText();
                    break;
                case "CompanionClickThrough"://可视化点击url
                    vidNode.companion.clickThroughUrl = parser.getText();
                    break;
                default:
            }
        }
        return vidNode;
    }


    /**
     * 解析html
     *
     * @param inputString html输入流
     * @return 解析完成的html数据结构
     */
    public static HtmlAd parseHtml(String inputString) {

        // ad stays null for empty input or failed parser setup; otherwise START_DOCUMENT creates
        // it.
        HtmlAd ad = null;
        int eventType;

        if (!StringUtil.isEmpty(inputString)) {
            // Every "&" not already escaped as "&amp;" is escaped so URL query strings survive XML
            // parsing.
            inputString = inputString.replaceAll("&(?!amp;)", "&amp;");
            try {
                //1.创建工厂
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();//获取pullparser对象
                //2.拿到解析器
                XmlPullParser parser = factory.newPullParser();
                //3.输入xml
                Log.d("VC--interString-->", inputString);
                parser.setInput(new ByteArrayInputStream(inputString.getBytes()), "utf-8");
                //4.解析
                eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            ad = new HtmlAd();
                            Logger.debug(LogTag.PARSE, "START_DOCUMENT-->" + "Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                            break;
                        case XmlPullParser.START_TAG:
                            Logger.debug(LogTag.PARSE, "Start_TAG-->" + "Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                            String name = parser.getName();
                            // Only an anchor whose first attribute is href counts; an href in any
                            // later position is ignored.
                            if ("a".equals(name) && parser.getAttributeName(0).equals("href")) {
                                // 点击url
                                if (!StringUtil.isEmpty(ad.material.clickUrl)) {
                                    ad.material.pathUrl = "";
                                    ad.impressionOtherUrl = "";
                                    ad.impressionOwnUrl = "";
                                }
                                ad.material.clickUrl = parser.getAttributeValue(0);
                            }
                            if ("img".equals(name)) {
                                int cnt = parser.getAttributeCount();
                                for (int i = 0; i < cnt; i++) {
                                    Logger.debug(LogTag.PARSE, "Attribute-->" + "Name:  " + parser.getAttributeName(i) + "Value:  " + parser.getAttributeValue(i));
                                    // Each img src fills the first empty slot in order: pathUrl,
                                    // then impressionOtherUrl, then impressionOwnUrl, which later
                                    // sources keep overwriting. Sources S1, S2, S3 and S4 give
                                    // path S1, other S2 and own S4.
                                    if ("src".equals(parser.getAttributeName(i))) {
                                        Logger.debug(LogTag.PARSE, "Attribute-->" + "src-Value:  " + parser.getAttributeValue(i));
                                        if (StringUtil.isEmpty(ad.material.pathUrl)){
                                            Logger.debug(LogTag.PARSE, "Attribute-->" + "src-pathUrl:  " + parser.getAttributeValue(i));
                                            ad.material.pathUrl = parser.getAttributeValue(i);
                                        }else if (StringUtil.isEmpty(ad.impressionOtherUrl)){
                                            Logger.debug(LogTag.PARSE, "Attribute-->" + "src-impressionOtherUrl 1:  " + parser.getAttributeValue(i));
                                            ad.impressionOtherUrl = parser.getAttributeValue(i);

                                        }else{
                                            Logger.debug(LogTag.PARSE, "Attribute-->" + "src-impressionOwnUrl 2:  " + parser.getAttributeValue(i));
                                            ad.impressionOwnUrl = parser.getAttributeValue(i);
                                        }
                                    }
                                }
                            }
                            break;
                        // End tags and text carry no data here; only start-tag attributes are
                        // read.
                        case XmlPullParser.END_TAG:
                            break;
                        case XmlPullParser.TEXT:
                            Logger.debug(LogTag.PARSE, "TEXT-->" + "Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                            break;
                    }
                    //5.切换
                    eventType = parser.next();
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Logger.debug(LogTag.PARSE, "Exception-->" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(LogTag.PARSE, "Exception-->" + e.getMessage());
            }
        }
        // As in parseVast, a parse or read error is logged and the partly filled ad is returned.
        return ad;
    }


}
