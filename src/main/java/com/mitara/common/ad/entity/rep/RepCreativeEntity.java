/*
 * Describes one creative inside an ad: identifiers, a media payload of type M, lists of URL
 * strings for impression, click, download, event and play start, and optional effects. The class
 * is a plain holder: getters return fields as stored, and setters replace them without checks.
 */
package com.mitara.common.ad.entity.rep;

import com.mitara.common.ad.entity.rep.media.RepMediaEntity;

import java.util.List;

/**
 * @属性描述 {@link RepAdEntity}的具体的创意主体类
 * @协议{@link #cid}、{@link #tid}、{@link #mid}、{@link #media}、{@link #impression}、{@link #click}
 * 、{@link #download}、{@link #dsp}。
 */
public class RepCreativeEntity<M extends RepMediaEntity> {
    public String cid;
    public String tid;
    public String mid;
    /**
     * M is fixed by the enclosing RepAdEntity<M>, for example RepSplashMediaEntity for splash
     * material, so callers read media as that type without a cast.
     */
    public M media;
    /**
     * This list field and the other lists below get no default, so each is null until set; check
     * for null before iterating.
     */
    public List<String> impression;
    public List<String> click;
    public List<String> download;
    public String dsp;
    /**
     * effects also stays null when absent; its own fields default to 0.
     */
    public Effects effects;
    public List<String> event;
    public List<String> playstart;

    {
        this.cid = "";
        this.tid = "";
        this.mid = "";
        this.dsp = "";
    }

    public String getCid() {
        return cid;
    }

    public List<String> getClick() {
        return click;
    }

    public List<String> getDownload() {
        return download;
    }

    public String getDsp() {
        return dsp;
    }

    public Effects getEffects() {
        return effects;
    }

    public List<String> getEvent() {
        return event;
    }

    public List<String> getImpression() {
        return impression;
    }

    /**
     * Returns null when no media was assigned, since the initializer gives media no default.
     */
    public M getMedia() {
        return media;
    }

    public String getMid() {
        return mid;
    }

    public List<String> getPlaystart() {
        return playstart;
    }

    public String getTid() {
        return tid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClick(List<String> click) {
        this.click = click;
    }

    public void setDownload(List<String> download) {
        this.download = download;
    }

    public void setDsp(String dsp) {
        this.dsp = dsp;
    }

    public void setEffects(Effects effects) {
        this.effects = effects;
    }

    public void setEvent(List<String> event) {
        this.event = event;
    }

    public void setImpression(List<String> impression) {
        this.impression = impression;
    }

    public void setMedia(M media) {
        this.media = media;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPlaystart(List<String> playstart) {
        this.playstart = playstart;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Nested holder for playback effects; both values start at 0 and are stored without range
     * checks.
     */
    public static class Effects {
        public int duration;
        public int play_type;

        {
            this.duration = 0;
            this.play_type = 0;
        }

        public int getDuration() {
            return duration;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }
    }
}
