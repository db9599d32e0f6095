/*
 * Turns JSON objects into model objects, choosing a parser by an integer type. Each parser is a
 * shared static anonymous DataParser; the constructor registers them in a SparseArray keyed by
 * type, with several types sharing one parser, and parse looks one up and returns null for an
 * unregistered type. Fields missing from the JSON fall back to the optString and optInt defaults
 * of empty string and 0.
 */
package com.mitara.common.tangram.service;

import android.util.SparseArray;

import app.store.json.AppJsonParser;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Category;
import com.mitara.common.model.Topic;
import com.mitara.common.model.VideoInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParserFactory {

    /**
     * Generic so a single registry can hold parsers with different outputs; the static fields use
     * the raw type, so results are unchecked for callers.
     */
    public interface DataParser<O, I> {
        O parse(I input);
    }

    public static DataParser videoParser = new DataParser<VideoInfo, JSONObject>(){

        @Override
        public VideoInfo parse(JSONObject obj) {
            VideoInfo info = new VideoInfo();
            // optString yields an empty string for a missing key, so absent fields never become
            // null here.
            info.mName = obj.optString("name");
            info.mGroupId = obj.optString("group_id");
            info.mImgUrl = obj.optString("video_img");
            info.mVideoUrl = obj.optString("url");
            return info;
        }
    };

    public static DataParser categoryParser = new DataParser<Category, JSONObject>(){

        @Override
        public Category parse(JSONObject obj) {
            Category category = new Category();
            category.setIcon(obj.optString("icon"));
            category.setId(obj.optString("category_id"));
            category.setName(obj.optString("name"));
            // optInt yields 0 for a missing or non-numeric child_id.
            category.setChild_id(obj.optInt("child_id"));
            return category;
        }
    };

    public static DataParser topicParser = new DataParser<Topic, JSONObject>(){

        @Override
        public Topic parse(JSONObject obj) {
            Topic topic = new Topic();
            topic.setId(obj.optString("topic_id"));
            topic.setPageId(obj.optString("page_id"));
            topic.setImageResUrl(obj.optString("icon"));
            topic.setTitle(obj.optString("name"));
            topic.setType(obj.optString("appType"));
            topic.setPackageName(obj.optString("package"));
            topic.setDescription(obj.optString("description"));
            topic.setLocation(obj.optInt("location"));
            topic.setApiUrl(obj.optString("api_url"));
            return topic;
        }
    };

    public static DataParser simpleTopicParser = new DataParser<Topic, JSONObject>(){

        @Override
        public Topic parse(JSONObject obj) {
            Topic topic = new Topic();
            // The type is fixed to "1" instead of being read from the JSON, and the category text
            // becomes the subtitle.
            topic.setType("1");
            topic.setImageResUrl(obj.optString("icon"));
            topic.setTitle(obj.optString("name"));
            topic.setSubTitle(obj.optString("category"));
            topic.setPackageName(obj.optString("package"));
            topic.setLocation(obj.optInt("location"));
            topic.setApiUrl(obj.optString("api_url"));
            topic.setDownloadUrl(obj.optString("download_url"));
            return topic;
        }
    };

    public static DataParser topicDetailParser = new DataParser<Topic, JSONObject>(){

        @Override
        public Topic parse(JSONObject obj) {
            Topic topic = new Topic();
            topic.setId(obj.optString("topic_id"));
            topic.setPageId(obj.optString("page_id"));
            topic.setTitle(obj.optString("name"));
            topic.setPackageName(obj.optString("package"));
            topic.setImageResUrl(obj.optString("icon"));
            // Read once, used to choose the branch, and stored on the topic after either branch.
            String type = obj.optString("appType");
            if("3".equals(type)) {
                topic.setLogo(obj.optString("logo"));
                topic.setSSTJ(obj.optString("sstj"));
                topic.setWebUrl(obj.optString("web_url"));
                topic.setDownloadUrl(obj.optString("download_url"));
                // filesize is read as an int, so a missing value gives a size of 0.
                topic.setAppSize(obj.optInt("filesize"));
                topic.setAppCategoryName(obj.optString("developer"));
                topic.setAppName(obj.optString("app_name"));
                topic.setShareUrl(obj.optString("share_download_url"));
                // For type "3", label is read as an array; an absent or non-array label adds no
                // labels.
                JSONArray jsonArray = obj.optJSONArray("label");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    int val = jsonArray.optInt(i);
                    topic.getLabels().add(val);
                }
                // score is read as a string and parsed; a missing score uses the default "0.0f",
                // which Float.parseFloat reads as 0, while a non-numeric score throws
                // NumberFormatException out of parse.
                topic.setAppScores(Float.parseFloat(obj.optString("score","0.0f")));
                topic.setVersionCode(obj.optInt("version_code"));
            }else {
                topic.setDescription(obj.optString("description"));
            }
            topic.setType(type);
            topic.setLocation(obj.optInt("location"));
            topic.setApiUrl(obj.optString("api_url"));
            return topic;
        }
    };

    public static DataParser appInfoParser = new DataParser<AppInfo, JSONObject>(){

        @Override
        public AppInfo parse(JSONObject obj) {
            AppInfo app = null;
            try {
                 // Any exception from the full app parser is printed and the method returns null,
                 // so callers must handle a null AppInfo for bad input.
                 app = AppJsonParser.parseAppInfoFull(obj, BaseApplication.getInstance(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return app;
        }
    };

    private static final int TYPE_APP_INFO_IN_CATEGORY = 2;
    private static final int TYPE_APP_INFO_IN_TOPIC = 21;

    private static final int TYPE_APP_LIST_TOPIC = 1;
    private static final int TYPE_APP_DETAILS_TOPIC = 0;
    private static final int TYPE_VIDEO_IN_CATEGORY = 14;

    /**
     * Keyed by type id; a SparseArray avoids boxing the int keys.
     */
    public SparseArray<DataParser> parsers = new SparseArray<>();

    public DataParserFactory(){
        registerParser(TYPE_APP_INFO_IN_CATEGORY, appInfoParser);
        registerParser(TYPE_APP_INFO_IN_TOPIC, appInfoParser);

        registerParser(TYPE_APP_LIST_TOPIC, topicParser);
        registerParser(TYPE_APP_DETAILS_TOPIC, topicDetailParser);

        registerParser(3/*视频专题页面*/, topicDetailParser);
        registerParser(4/*网址专题*/, topicDetailParser);

        registerParser(8/*精品推荐，只有一张图片*/, simpleTopicParser);

        registerParser(12, appInfoParser);
        registerParser(9, categoryParser);
        registerParser(TYPE_VIDEO_IN_CATEGORY/*视频列表*/, videoParser);
    }

    public <D> void registerParser(int type, DataParser<D, JSONObject> parser) {
        // SparseArray.put replaces any parser already registered for the same type.
        parsers.put(type, parser);
    }

    public <D> D parse(int type, JSONObject json) {
        DataParser<D, JSONObject> parser;
        // D is inferred at the call site and never checked, so asking for the wrong model type
        // fails with ClassCastException where the result is assigned.
        if((parser = parsers.get(type)) != null) {
            return parser.parse(json);
        }
        // An unknown type yields null just like a failed app parse, so a null result alone does
        // not tell the two cases apart.
        return null;
    }

}
