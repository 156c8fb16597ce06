/*
 * Bid response shape: a response id and seat bids, each listing bids with an id, creative markup,
 * track data and creative id.
 */
package ad.com.rewardsdk.model;

import java.util.List;

/**
 * 功能描述：DSP 竞价返回，adm 为 VAST 或 html 素材
 */
public class AdResponse {
    public String id;
    public List<SeatBid> seatbid;

    public static class SeatBid {
        public List<Bid> bid;
    }

    public static class Bid {
        public String id;
        public String adm;
        public String trackData;
        public String creativeId;
    }
}
