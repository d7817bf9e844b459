// Stand-in for MVPArt (me.jessyan.art): a repository created by IRepositoryManager.C.
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
