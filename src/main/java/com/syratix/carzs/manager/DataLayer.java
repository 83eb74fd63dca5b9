/*
 * Holds one shared, eagerly built set of data managers: a dispatcher plus car, card, service and
 * city-selection modules, all reached through with(). onDidLoad starts the dispatcher, car, card
 * and service modules, and onDestroy stops them in the same order. The getters hand out the
 * instances created in the constructor.
 */
package com.syratix.carzs.manager;

import com.syratix.carzs.manager.data.modules.CarModule;
import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.manager.data.modules.SelectCityModule;
import com.syratix.carzs.manager.data.modules.ServiceModule;
import com.syratix.carzs.manager.data.net.Dispatcher;

/**
 * Description: data global manager (單例的)
 */
public class DataLayer {

    /**
     * Built during class initialization, so with() returns the same instance from its first use
     * on, without any locking.
     */
    private static DataLayer singleton = new DataLayer();

    private Dispatcher dispatcher;

    private CarModule car ;

    private CardModule card;

    private ServiceModule service;
    //添加地区管理成员对象。
    private SelectCityModule selectCityModule;

    public SelectCityModule getSelectCityModule() {
        return selectCityModule;
    }

    /**
     * Private, so singleton is the only instance; every module field is assigned here, so no
     * getter ever returns null.
     */
    private DataLayer() {
        dispatcher = new Dispatcher();
        car = new CarModule();

        card = new CardModule();

        service = new ServiceModule();

        selectCityModule = new SelectCityModule();
    }

    /**
     * Start the module.
     */
    public void onDidLoad() {
        //开始生命周期，需要去起动对象
        dispatcher.onDidLoad();
        // The dispatcher is started before the car, card and service modules; onDestroy stops them
        // in that same order.
        car.onDidLoad();

        card.onDidLoad();

        service.onDidLoad();
    }

    public void onDestroy() {
        //销毁周期来了，需要去销毁对象
        dispatcher.onDestroy();
        car.onDestroy();      //这里是生命周期到了，需要去销毁对象   销毁和单例正好是对应的。
        card.onDestroy();

        service.onDestroy();
    }

    /**
     * The singleleton
     *
     * @return DataLayer singleton
     */
    public static DataLayer with() {

        return singleton;
    }

    public CarModule getCar() {
        return car;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public CardModule getCard() {
        return card;
    }

    public ServiceModule getService() {
        return service;
    }
}
