/*
 * Supplies the help page title from another fixed string resource of the application.
 */
package app.ui.help.title;

import com.mitara.appstore.ui.fragment.help.FrgDiffResource;
import com.mitara.common.BaseApplication;

public class HelpTitleTwo implements FrgDiffResource {
    @Override
    public String getOriginTitle() {
        return BaseApplication.getInstance().getResources().getString(2131755402);
    }
}
