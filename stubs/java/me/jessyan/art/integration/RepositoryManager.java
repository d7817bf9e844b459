// Stand-in for MVPArt (me.jessyan.art): creates repositories and Retrofit services.
package me.jessyan.art.integration;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public <T extends IModel> T C(Class<T> repository) {
        try {
            return repository.getConstructor(IRepositoryManager.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unable to create repository " + repository.getName(), e);
        }
    }

    @Override
    public synchronized <T> T D(Class<T> service) {
        Object s = services.get(service);
        if (s == null) services.put(service, s = retrofit.create(service));
        return service.cast(s);
    }
}
