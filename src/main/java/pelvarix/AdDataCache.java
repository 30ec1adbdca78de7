package pelvarix;

import com.evrerio.pojo.SplashAdData;

/** Keeps the data of one splash ad between starts. */
public interface AdDataCache {
    boolean exists2();

    void save(SplashAdData data);

    boolean delete2();

    void setAdUnit(String adUnit);

    SplashAdData load();
}
