// Stand-in for MVPArt (me.jessyan.art): a repository created by IRepositoryManager.createRepository.
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
