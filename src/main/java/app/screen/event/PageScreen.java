/*
 * Screen that reports type 1 and keeps every other inherited behaviour.
 */
package app.screen.event;

public class PageScreen extends AbstractScreen {

    public PageScreen(ScreenRecord screenRecord) {
        super(screenRecord);
    }

    /**
     * 页面展示类型
     */
    @Override
    public int getScreenType() {
        return 1;
    }

}
