// Stand-in for MVPArt (me.jessyan.art): a screen's presenter.
package me.jessyan.art.mvp;

public interface IPresenter {
    /** Called by the framework when the screen that obtained this presenter is destroyed. */
    void onDestroy();
}
