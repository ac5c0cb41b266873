/*
 * Models a post and its nested parts: the texts, pictures, counters and flags of the item, an
 * optional quoted PostItemBean in ref, and three nested types for where the item came from, where
 * taps lead and which stock it belongs to. The whole graph is Serializable, so writing one item
 * also writes its ref, its from, its jumps, its source and every DynamicFocusBar in bars, and each
 * of those types must stay Serializable or writing fails. Two helpers derive facts from fields:
 * isEmptyRef checks the quote, and isOrdinaryPost checks the feed type.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post, comment or feed item as the post, comment and dynamic endpoints send it. type picks the
 * feed layout (0 and 1 ordinary post, 2 like, 5 repost); post_type 2 shows its whole intro.
 * firstPic is the author's badge icon, img the attached pictures, ref the quoted post, from the
 * feed entry that carried it, source the stock bar it was posted in, and content_jump /
 * header_jump where a tap on the text / the author leads.
 */
public class PostItemBean implements Serializable {
    /**
     * isEmptyRef reads this field on the quoted item: a ref whose id is 0 counts as no quote at
     * all.
     */
    private int id;
    /**
     * isOrdinaryPost compares type to 0 and 1; other values, such as 2 or 5, are not ordinary
     * posts.
     */
    private int type;
    private int post_type;
    private int user_id;
    private String name;
    private String avatar;
    private String firstPic;
    private String title;
    /**
     * title, intro, content and detail are independent strings; none is derived from another here.
     */
    private String intro;
    private String content;
    private String detail;
    /**
     * time is kept as text; nothing here parses it.
     */
    private String time;
    private String poster;
    /**
     * img and bars may be null when never set; the getters return the stored lists themselves, so
     * changes through them alter this item.
     */
    private ArrayList<String> img;
    private ArrayList<DynamicFocusBar> bars;
    /**
     * comment_count, recom_count and reward_lyb are plain ints with no range checks, so a negative
     * count is accepted as set.
     */
    private int comment_count;
    private int recom_count;
    private int reward_lyb;
    /**
     * can_reward, is_fav and is_recom are ints rather than booleans, so any value is possible and
     * readers compare against specific values.
     */
    private int can_reward;
    private int is_fav;
    private int is_recom;
    private int essential_state;
    private int sticky_state;
    /**
     * ref has the same type as this class, so a quoted post can itself carry a ref, and
     * serialization follows the whole chain.
     */
    private PostItemBean ref;
    private PostFrom from;
    /**
     * content_jump and header_jump may each be null when never set; they are separate objects, so
     * the text and the author can lead to different places.
     */
    private PostJump content_jump;
    private PostJump header_jump;
    private PostSource source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPost_type() {
        return post_type;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    public ArrayList<DynamicFocusBar> getBars() {
        return bars;
    }

    public void setBars(ArrayList<DynamicFocusBar> bars) {
        this.bars = bars;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getRecom_count() {
        return recom_count;
    }

    public void setRecom_count(int recom_count) {
        this.recom_count = recom_count;
    }

    public int getReward_lyb() {
        return reward_lyb;
    }

    public void setReward_lyb(int reward_lyb) {
        this.reward_lyb = reward_lyb;
    }

    public int getCan_reward() {
        return can_reward;
    }

    public void setCan_reward(int can_reward) {
        this.can_reward = can_reward;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_recom() {
        return is_recom;
    }

    public void setIs_recom(int is_recom) {
        this.is_recom = is_recom;
    }

    public int getEssential_state() {
        return essential_state;
    }

    public void setEssential_state(int essential_state) {
        this.essential_state = essential_state;
    }

    public int getSticky_state() {
        return sticky_state;
    }

    public void setSticky_state(int sticky_state) {
        this.sticky_state = sticky_state;
    }

    public PostItemBean getRef() {
        return ref;
    }

    public void setRef(PostItemBean ref) {
        this.ref = ref;
    }

    public PostFrom getFrom() {
        return from;
    }

    public void setFrom(PostFrom from) {
        this.from = from;
    }

    public PostJump getContent_jump() {
        return content_jump;
    }

    public void setContent_jump(PostJump content_jump) {
        this.content_jump = content_jump;
    }

    public PostJump getHeader_jump() {
        return header_jump;
    }

    public void setHeader_jump(PostJump header_jump) {
        this.header_jump = header_jump;
    }

    public PostSource getSource() {
        return source;
    }

    public void setSource(PostSource source) {
        this.source = source;
    }

    /**
     * True when the post quotes no other post.
     */
    public boolean isEmptyRef() {
        // Example: ref null gives true; a ref with id 0 gives true; a ref with id 42 gives false.
        // Only the quoted item's id is inspected, not its content.
        return ref == null || ref.getId() == 0;
    }

    /**
     * True for the items of type 0 and 1, the ordinary posts of a feed.
     */
    public boolean isOrdinaryPost() {
        // Example: type 1 gives true, type 2 or 5 gives false.
        return type == 0 || type == 1;
    }

    /**
     * PostFrom holds the dynamic_id, feed_id, is_read value and fav_time of the entry that carried
     * the item; it is static and Serializable, so it can be created on its own and written along
     * with the item.
     */
    public static class PostFrom implements Serializable {
        private int dynamic_id;
        private int feed_id;
        /**
         * is_read is an int, not a boolean, so readers compare its value.
         */
        private int is_read;
        private String fav_time;

        public int getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public int getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(int feed_id) {
            this.feed_id = feed_id;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getFav_time() {
            return fav_time;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }
    }

    /**
     * PostJump holds a type code with the ids a tap may need: user_id, post_id, talk_id, ucode,
     * product_id and product_name; fields that were never set stay 0 or null.
     */
    public static class PostJump implements Serializable {
        private int type;
        private int user_id;
        private int post_id;
        private int talk_id;
        private String ucode;
        /**
         * product_id is a String while user_id, post_id and talk_id are ints.
         */
        private String product_id;
        private String product_name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
        }

        public int getTalk_id() {
            return talk_id;
        }

        public void setTalk_id(int talk_id) {
            this.talk_id = talk_id;
        }

        public String getUcode() {
            return ucode;
        }

        public void setUcode(String ucode) {
            this.ucode = ucode;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }
    }

    /**
     * PostSource holds the name, code, ucode, type and idx of the stock bar the item was posted
     * in; like the other nested types it is static and Serializable.
     */
    public static class PostSource implements Serializable {
        private String name;
        private String code;
        private String ucode;
        /**
         * type and idx are ints left at 0 when never set, so 0 can't be told apart from a missing
         * value.
         */
        private int type;
        private int idx;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUcode() {
            return ucode;
        }

        public void setUcode(String ucode) {
            this.ucode = ucode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }
    }
}
