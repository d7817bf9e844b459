// Stand-in for MVPArt (me.jessyan.art): makes repositories and Retrofit services.
package me.jessyan.art.mvp;

public interface IRepositoryManager {
    /** A new repository, built through its (IRepositoryManager) constructor. */
    <T extends IModel> T createRepository(Class<T> repository);

    /** The Retrofit implementation of a service interface. */
    <T> T createRetrofitService(Class<T> service);
}
