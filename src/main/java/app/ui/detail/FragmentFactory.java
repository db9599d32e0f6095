/*
 * Static methods that each build a new fragment on every call. The app manager and both recommend
 * fragments get an empty argument Bundle, so their arguments are set rather than null. The
 * category and ranking fragments are created without arguments.
 */
package app.ui.detail;

import android.os.Bundle;

import com.mitara.appstore.ui.fragment.AppRecommendFragment;
import com.mitara.appstore.ui.fragment.BaseFragment;
import com.mitara.appstore.ui.fragment.CategoryFragment;
import com.mitara.appstore.ui.fragment.GameRecommendFragment;
import com.mitara.appstore.ui.fragment.RankingFragment;
import com.mitara.common.core.ui.fragment.AppManagerFragment;
import com.mitara.common.ui.fragment.BasicFragment;

public class FragmentFactory {

    public static BaseFragment createCategoryFragment() {
            return new CategoryFragment();
    }

    public static BasicFragment createAppManagerFragment() {
        BasicFragment f = new AppManagerFragment();
        f.setArguments(new Bundle());
        return f;
    }

    public static BaseFragment createRankingFragment() {
        return new RankingFragment();
    }

    /**
     * 小编推荐(应用)
     */
    public static BaseFragment createAppRecommendFragment() {
        BaseFragment f = new AppRecommendFragment();
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * 小编推荐(游戏)
     */
    public static BaseFragment createGameRecommendFragment() {
        BaseFragment f = new GameRecommendFragment();
        f.setArguments(new Bundle());
        return f;
    }
}
