/*
 * Fetches the game subscription list in a single request and flattens the response into numbered
 * recycler items, posted on the default EventBus as GameSubListEvent. doQueryData replaces and
 * registers an InnerSubscriber. Its onNext runs entity2List and posts the result, and its onError
 * posts an event that holds only the classified errorType. entity2List numbers content items with
 * one running order across the top app, group apps, other apps and hot games; title items take no
 * number.
 */
package com.mitara.common.networkv2.data;

import app.store.helper.AppInfoUtils;
import app.util.CollectionUtils;
import app.util.StoreUtils;

import com.mitara.common.eventbus.GameSubListEvent;
import com.mitara.common.networkv2.entity.AppEntity;
import com.mitara.common.networkv2.entity.GameSubListEntity;
import com.mitara.common.networkv2.entity.GroupAppEntity;
import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.networkv2.entity.SubGroupAppEntity;
import com.mitara.common.networkv2.entity.SubVideoEntity;
import com.mitara.common.networkv2.rest.AppStoreV16Rest;
import com.mitara.common.networkv2.subscriber.ISubscriberManager;
import com.mitara.common.networkv2.subscriber.NSubscriber;
import com.mitara.common.ui.recycler.entity.AppItem;
import com.mitara.common.ui.recycler.entity.GroupTitleItem;
import com.mitara.common.ui.recycler.entity.ReportItem;
import com.mitara.common.ui.recycler.entity.SubAppItem;
import com.mitara.common.ui.recycler.entity.SubGroupAppItem;
import com.mitara.common.ui.recycler.entity.SubVideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameSubListDataModel {

	public ISubscriberManager mSubscriberManager;
	public NSubscriber<GameSubListEntity> mNSubscriber = new InnerSubscriber();
	
	public GameSubListDataModel(ISubscriberManager manager){
		// Delegates to the two-argument constructor with a page number of 20.
		this(20, manager);
	}
	
	public GameSubListDataModel(int pageNum, ISubscriberManager manager){
		mSubscriberManager = manager;
	}
	
	/**
	 * Returns null for a missing entity or body. The order counter starts at 1 and rises across
	 * all sections. For example, with one top app, three group apps and two other apps, the video
	 * is 1, its app item 2, the group apps 3 to 5 and the other apps 6 and 7, while the two titles
	 * take no number.
	 */
	private List entity2List(GameSubListEntity entity){
		if(entity == null || entity.getBody() == null){
			return null;
		}
		int order = 1;
		List itemList = new ArrayList();
		// top_apps
		List<SubVideoEntity> videoEntities = entity.getBody().getTop_apps();
		if(!CollectionUtils.isEmpty(videoEntities)){
			// Only the first top app is shown: a video item with its controls hidden, followed by
			// an app item built from the same entity.
			SubVideoEntity topApp = videoEntities.get(0);
			SubVideoItem videoItem = SubVideoItem.contain(topApp);
			videoItem.setControlVisable(false);
			videoItem.setOrder(order ++);
			itemList.add(videoItem);
			ReportItem subAppItem = SubAppItem.contain(topApp);
			subAppItem.setOrder(order ++);
			itemList.add(subAppItem);
		}
		// SubGroupApps
		SubGroupAppEntity groupApp = entity.getBody().getGroup_apps();
		if(groupApp != null){
			List<SubAppEntity> appEntities = groupApp.getApps();
			if(!CollectionUtils.isEmpty(appEntities)){
				// A section and its title are added only when that section's app list is
				// non-empty.
				itemList.add(GroupTitleItem.contain(groupApp.getName()));
				for(int i = 0; i < appEntities.size(); i ++){
					ReportItem subGroupItem = SubGroupAppItem.contain(appEntities.get(i));
					subGroupItem.setOrder(order ++);
					itemList.add(subGroupItem);
				}
			}
		}
		// other apps
		SubGroupAppEntity otherApp = entity.getBody().getOther_apps();
		if(otherApp != null){
			List<SubAppEntity> subApps = otherApp.getApps();
			if(!CollectionUtils.isEmpty(subApps)){
				itemList.add(GroupTitleItem.contain(otherApp.getName()));
				for(int j = 0; j < subApps.size(); j ++){
					ReportItem subItem = SubAppItem.contain(subApps.get(j));
					subItem.setOrder(order ++);
					itemList.add(subItem);
				}
			}
		}
		// hot games
		GroupAppEntity hotGameEntity = entity.getBody().getHot_games();
		if(hotGameEntity != null){
			List<AppEntity> subApps = hotGameEntity.getApps();
			if(!CollectionUtils.isEmpty(subApps)){
				itemList.add(GroupTitleItem.contain(hotGameEntity.getName()));
				// Hot games are reordered by AppInfoUtils.sortByVersion before numbering, so their
				// order values follow the sorted sequence.
				AppInfoUtils.sortByVersion(subApps);
				for(int i = 0; i < subApps.size(); i ++){
					itemList.add(AppItem.contain(subApps.get(i), order ++));
				}
			}
		}
		// Drops every null entry from the list before returning it.
		itemList.removeAll(Collections.singleton(null));
		return itemList;
	}
	
	public class InnerSubscriber extends NSubscriber<GameSubListEntity>{

		private InnerSubscriber() {}

		@Override
		public void onError(Throwable e) {
			GameSubListEvent event = new GameSubListEvent();
			event.errorType = AppInfoUtils.classifyError(e);
			EventBus.getDefault().post(event);
		}

		@Override
		public void onNext(GameSubListEntity t) {
			final List itemDatas = entity2List(t);
			GameSubListEvent event = new GameSubListEvent();
			event.setDataList(itemDatas);
			EventBus.getDefault().post(event);
		}
	}
	
	public void doQueryData(){
		// Unsubscribes the previous subscriber and registers a fresh one with the manager, when
		// one is set, before starting the request.
		StoreUtils.unsubscribeSafely(mNSubscriber);
        mNSubscriber = new InnerSubscriber();
        if(mSubscriberManager != null){
        	mSubscriberManager.addNSubscriber(mNSubscriber);
        }
        AppStoreV16Rest.instance().getGameSubcribeList(mNSubscriber);
	}
	
}
