// Stand-in for MVPArt (me.jessyan.art): creates repositories and Retrofit services.
package me.jessyan.art.integration;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;
import retrofit2.Retrofit;

/**
 * Builds a new repository or service on every call, where MVPArt's manager caches them by class.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;

    public RepositoryManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public <T extends IModel> T createRepository(Class<T> repository) {
        try {
            return repository.getConstructor(IRepositoryManager.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unable to create repository " + repository.getName(), e);
        }
    }

    @Override
    public <T> T createRetrofitService(Class<T> service) {
        return retrofit.create(service);
    }
}
