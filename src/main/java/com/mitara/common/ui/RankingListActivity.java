/*
 * Shows the topic list for one category passed in the launching intent, fetching its entries
 * through CommonAPIHelper by category id. initDataInternal builds mCurrCategory from the intent
 * extras. fetchData, getTitleText and getExtendedInfo then read that category.
 */
package com.mitara.common.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.mitara.common.model.Category;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.ui.adapter.TopicListAdapter;

public class RankingListActivity extends TopicActivity {

    public Category mCurrCategory;
    public String   mBackBtnText;

    @Override
    public boolean hasGroupTopicView() {
        return true;
    }

    @Override
    public void initBaseView(boolean hasGroupTopicView) {
        // Ignores the argument and always builds the base view without the group topic view.
        super.initBaseView(false);
    }

    @Override
    public void fetchData(int page) {
        // The page argument is not used; the whole category is fetched by id. This needs
        // mCurrCategory, which is set only when initDataInternal returned true.
        CommonAPIHelper.fetchByCategoryId(mCurrCategory.getId(), this);
    }

    @Override
    public boolean initDataInternal() {
        String categoryId = getIntent().getStringExtra("category_id");
        // Returns false when the category_id extra is null or empty, leaving mCurrCategory null.
        // The name and back text may still be null on success.
        if (!TextUtils.isEmpty(categoryId)) {
            String name = getIntent().getStringExtra("category_name");
            mBackBtnText = getIntent().getStringExtra("original_back_info");
            mCurrCategory = new Category();
            mCurrCategory.setId(categoryId);
            mCurrCategory.setName(name);
            return true;
        }
        return false;
    }

    @Override
    public String getTitleText() {
        // Falls back to the parent's title when there is no category or its name is empty.
        if (mCurrCategory != null && !TextUtils.isEmpty(mCurrCategory.getName())) {
            return mCurrCategory.getName();
        }
        return super.getTitleText();
    }

    @Override
    public String getBackBtnText() {
        return mBackBtnText;
    }

    @Override
    public void updateInternal() {
        // Refreshes download status through the list's adapter, which must be a TopicListAdapter.
        // Nothing happens while the list view is null.
        RecyclerView listView = this.mListView;
        if (listView != null) {
            ((TopicListAdapter) listView.getAdapter()).updateDownloadStatus();
        }
    }

    @Override
    public Object getExtendedInfo() {
        return mCurrCategory;
    }
}
