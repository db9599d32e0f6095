/*
 * Supplies the help page title from one fixed string resource of the application.
 */
package app.ui.help.title;

import com.mitara.appstore.ui.fragment.help.FrgDiffResource;
import com.mitara.common.BaseApplication;

public class HelpTitleOne implements FrgDiffResource {
    @Override
    public String getOriginTitle() {
        return BaseApplication.getInstance().getResources().getString(2131755685);
    }
}
