/*
 * Loads a game subscription detail page in two chained requests and turns each response into
 * recycler items, posted on the default EventBus as GameSubDetailEvent. doQueryData fetches the
 * subscription info for mId. When that arrives, SubInfoSubscriber posts the detail items with
 * refreshType 3 and then requests apps of the body's parent category through CategorySubscriber,
 * passing mPageSource. Call setId and setPageSource before doQueryData, since each request reads
 * these fields when it is made. A failure at either stage posts an event that carries only the
 * classified errorType.
 */
package com.mitara.common.networkv2.data;

import app.store.helper.AppInfoUtils;
import app.util.CollectionUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.eventbus.GameSubDetailEvent;
import com.mitara.common.networkv2.entity.AppEntity;
import com.mitara.common.networkv2.entity.CategoryAppListEntity;
import com.mitara.common.networkv2.entity.GameSubInfoEntity;
import com.mitara.common.networkv2.entity.SubGiftEntity;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.subscriber.ISubscriberManager;
import com.mitara.common.networkv2.subscriber.NSubscriber;
import com.mitara.common.ui.recycler.entity.AppPagerListItem;
import com.mitara.common.ui.recycler.entity.BaseItem;
import com.mitara.common.ui.recycler.entity.GroupTitleItem;
import com.mitara.common.ui.recycler.entity.SubAppInfoItem;
import com.mitara.common.ui.recycler.entity.SubBriefItem;
import com.mitara.common.ui.recycler.entity.SubGiftItem;
import com.mitara.common.ui.recycler.entity.SubGiftListItem;
import com.mitara.common.ui.recycler.entity.SubScreenItem;
import com.mitara.common.ui.recycler.entity.SubScreenListItem;
import com.mitara.common.ui.recycler.entity.SubVideoItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameSubDetailDataModel {
	
	/**
	 * Optional; when it is null, subscribers are created and used without being registered with
	 * any manager.
	 */
	public ISubscriberManager mSubscriberManager;
	public String mId = "";
	public String mPageSource = "";
	/**
	 * Starts as a live instance so the first requestSubInfo call hands unsubscribeSafely a
	 * non-null subscriber; every request then replaces it with a fresh one.
	 */
	public SubInfoSubscriber mSubInfoBer = new SubInfoSubscriber();
	public CategorySubscriber mCategoryBer = new CategorySubscriber();
	
	public GameSubDetailDataModel(ISubscriberManager manager){
		mSubscriberManager = manager;
	}
	
	/**
	 * Unsubscribes and replaces the previous subscriber, registers the new one with the manager
	 * when one is set, then passes it to the REST call for the current mId.
	 */
	private void requestSubInfo(){
		StoreUtils.unsubscribeSafely(mSubInfoBer);
		mSubInfoBer = new SubInfoSubscriber();
		if(mSubscriberManager != null){
			mSubscriberManager.addNSubscriber(mSubInfoBer);
		}
		AppStoreV15Rest.instance().getGameSubcribeInfo(mId, mSubInfoBer);
	}
	
	/**
	 * Follows the same replace, register, then request pattern as requestSubInfo; ctg_id, orderBy
	 * and pgn are handed to the REST call unchanged.
	 */
	private void requestCategoryApps(String ctg_id, String orderBy, String pgn) {
        StoreUtils.unsubscribeSafely(mCategoryBer);
        mCategoryBer = new CategorySubscriber();
        if(mSubscriberManager != null){
        	mSubscriberManager.addNSubscriber(mCategoryBer);
        }
        AppStoreV15Rest.instance().getCategoryApps(ctg_id, orderBy, pgn, mCategoryBer);
    }
	
	/**
	 * Returns null for a missing entity or body. Otherwise it builds items in a fixed order:
	 * video, app info, a gift row only when gifts exist, a screenshot row only when screenshots
	 * exist, then the brief.
	 */
	private List subInfo2List(GameSubInfoEntity entity){
		if(entity == null || entity.getBody() == null){
			return null;
		}
		List itemList = new ArrayList();
		// video
		itemList.add(SubVideoItem.contain(entity.getBody()));
		// app info
		itemList.add(SubAppInfoItem.contain(entity.getBody()));
		//gift
		List<SubGiftEntity> giftEntitis = entity.getBody().getGifts();
		if(!CollectionUtils.isEmpty(giftEntitis)){
			int count = giftEntitis.size();
			List giftItems = new ArrayList();
			for(int i = 0; i < count; i ++){
				BaseItem giftItem = SubGiftItem.contain(giftEntitis.get(i));
				// Only the final element is flagged as last: with 3 gifts, i runs from 0 to 2 and
				// only the item at i == 2 gets setLast(true).
				if(i == count - 1){
					giftItem.setLast(true);
				}
				giftItems.add(giftItem);
			}
			itemList.add(SubGiftListItem.contain(giftItems));
		}
		// screen
		List<String> screenshots = entity.getBody().getScreens();
		if(!CollectionUtils.isEmpty(screenshots)){
			int size = screenshots.size();
			List screenItems = new ArrayList();
			for(int j = 0; j < size; j++){
				BaseItem screenItem = SubScreenItem.contain(screenshots.get(j));
				// Applies the same last-item flag as the gift row, this time to the final
				// screenshot.
				if(j == size - 1){
					screenItem.setLast(true);
				}
				screenItems.add(screenItem);
			}
			itemList.add(SubScreenListItem.contain(screenItems));
		}
		// brief
		itemList.add(SubBriefItem.contain(entity.getBody().getBrief()));
		return itemList;
	}
	
	/**
	 * Returns null for a missing entity or body and an empty list when there are no apps.
	 * Otherwise it returns a localized title item followed by one pager item that holds all apps
	 * after AppInfoUtils.sortByVersion.
	 */
	private List category2List(CategoryAppListEntity entity){
		if(entity == null || entity.getBody() == null){
			return null;
		}
		List itemList = new ArrayList();
		if(CollectionUtils.isEmpty(entity.getBody().getApps())){
            return itemList;
        }
        itemList.add(GroupTitleItem.contain(BaseApplication.getInstance().getString(R.string.maybe_you_like)));
        List<AppEntity> itemsInfo = entity.getBody().getApps();
        AppInfoUtils.sortByVersion(itemsInfo);
        itemList.add(AppPagerListItem.contain(itemsInfo));
        return itemList;
	}
	
	public class SubInfoSubscriber extends NSubscriber<GameSubInfoEntity>{
		private SubInfoSubscriber() {}

		@Override
		public void onError(Throwable e) {
			GameSubDetailEvent event = new GameSubDetailEvent();
			event.errorType = AppInfoUtils.classifyError(e);
			EventBus.getDefault().post(event);
		}
		
		@Override
		public void onNext(GameSubInfoEntity t) {
			final List itemDatas = subInfo2List(t);
			GameSubDetailEvent event = new GameSubDetailEvent();
			// Marks this event as the detail-info result; the category event posted later sets no
			// refreshType.
			event.refreshType = 3;
			event.setSubAppEntity(t.getBody());
			event.setDataList(itemDatas);
			EventBus.getDefault().post(event);
			// then load the apps of the parent category
			if(t.getBody() != null){
				// Chains the second request using the parent category id, "rank" ordering and the
				// stored page source as the third argument; when the body is absent, no second
				// request is made.
				requestCategoryApps(t.getBody().getParent_cid(), "rank", mPageSource);
			}
		}
	}
	
	public class CategorySubscriber extends NSubscriber<CategoryAppListEntity>{
		private CategorySubscriber() {}

		@Override
		public void onError(Throwable e) {
			// Posts the same error-only event shape as SubInfoSubscriber.onError.
			GameSubDetailEvent event = new GameSubDetailEvent();
			event.errorType = AppInfoUtils.classifyError(e);
			EventBus.getDefault().post(event);
		}
		@Override
		public void onNext(CategoryAppListEntity t) {
			// category2List may return null or an empty list, and either one is posted unchanged
			// as the data list.
			final List itemDatas = category2List(t);
			GameSubDetailEvent event = new GameSubDetailEvent();
			event.setDataList(itemDatas);
			EventBus.getDefault().post(event);
		}
	}
	
	/**
	 * Entry point; the category request follows only after a successful info response.
	 */
	public void doQueryData(){
		requestSubInfo();
	}

	public void setId(String id){
		mId = id;
	}
	
	public void setPageSource(String pageSource){
		mPageSource = pageSource;
	}
}
