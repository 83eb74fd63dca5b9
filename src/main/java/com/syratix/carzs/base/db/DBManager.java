/*
 * Gives the whole app one shared handle to the SQLite database that DBHelper defines. Instance()
 * creates the singleton lazily and then calls open(), which gets a writable database only once, so
 * every caller uses the same db field. All other methods use that field and rely on Instance()
 * having run. Cars and their fines are linked only by car_id, and a fine is found again through
 * its uniques value. Exam questions are grouped by a model string. Most batch writers run inside
 * one transaction and catch any exception: they roll back and log it instead of throwing.
 * addExamQuestion is the exception and lets the error reach its caller.
 */
package com.syratix.carzs.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syratix.carzs.activity.wxby.Bean_order_list;
import com.syratix.carzs.base.LogUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.pojo.area.ProvinceCity;
import com.syratix.carzs.pojo.area.ProvinceSot;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;
import com.syratix.carzs.pojo.cwz.CarFineItemPojo;
import com.syratix.carzs.pojo.cwz.CarFineItemReply;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationHistoryListResultReply;
import com.syratix.carzs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Holds the single DBManager. It is null until the first Instance() call and set once under
     * the class lock.
     */
    private static DBManager instance = null;
    /**
     * Stays null until open() runs, then keeps the same writable database for every later call.
     */
    private SQLiteDatabase db;
    private DBHelper helper;

    public static DBManager Instance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        // Each call goes through open(), so the first caller opens the database and later callers
        // return at once because db is already set.
        return instance.open();
    }

    private DBManager() {
    }

    /**
     * getWritableDatabase is where DBHelper's onCreate or onUpgrade runs if the file is new or
     * outdated. Tool.getContext() must already return a usable context at that point.
     */
    private DBManager open() {
        if (db == null) {
            helper = new DBHelper(Tool.getContext());
            db = helper.getWritableDatabase();
        }
        return this;
    }

    /**
     * 退出登陆后执行的删除事件
     */
    public void logout() {
        // Only per-user tables are emptied. Provinces, areas, insurance lines and exam questions
        // are kept, so that reference data needs no reload after the next login.
        db.beginTransaction();
        try {
            db.delete("czs_cars", null, null);
            db.delete("czs_cars_item", null, null);
            db.delete("czs_oilorder", null, null);
            db.delete("czs_trafficorder", null, null);
            db.delete("czs_historyorder", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Empties all nine tables in one transaction. On any failure the transaction rolls back,
        // so either every table is cleared or none is.
        db.beginTransaction();
        try {
            db.delete("czs_province", null, null);
            db.delete("czs_area", null, null);
            db.delete("czs_cars", null, null);
            db.delete("czs_cars_item", null, null);
            db.delete("czs_baoxian_item", null, null);
            db.delete("czs_oilorder", null, null);
            db.delete("czs_trafficorder", null, null);
            db.delete("czs_historyorder", null, null);
            db.delete("czs_examquestion", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询城市
     */
    public List<AreaPojo> queryArea() {
        // This is an inner join, so an area row whose province has no row in czs_province is left
        // out of the result. The sot value comes from the province table, not the area table.
        Cursor cursor = db.rawQuery(
                "select a.province,a.city,b.sot,a.zm from czs_area as a join czs_province as b on a.province=b.province"
                , null);
        List<AreaPojo> areas = new ArrayList<AreaPojo>();
        while (cursor.moveToNext()) {
            AreaPojo tarea = new AreaPojo();
            tarea.setProvince(cursor.getString(0));
            tarea.setCity(cursor.getString(1));
            tarea.setSot(cursor.getString(2));
            tarea.setZm(cursor.getString(3));
            areas.add(tarea);
        }
        return areas;
    }

    /**
     * 插入城市data
     */
    public void insertArea(AreaPojo area) {
        // Only province, city and zm are written. The sot shown by queryArea comes from
        // czs_province, so the province needs a row there.
        db.execSQL("insert into czs_area(province,city,zm) values(?,?,?)",
                new Object[]{area.getProvince(), area.getCity(),
                        area.getZm()});
    }

    /**
     * 插入城市
     * 批量插入
     */
    public void initArea(List<ProvinceCity> areaList, List<ProvinceSot> provsots) {
        // Both tables are emptied and refilled in one transaction. If any insert throws, the
        // rollback restores the old provinces and areas, and the caller sees no exception.
        db.beginTransaction();
        try {
            db.delete("czs_area", null, null);
            db.delete("czs_province", null, null);
            for (ProvinceSot tsot : provsots) {
                db.execSQL(
                        "insert into czs_province(province,sot) values(?,?)",
                        new Object[]{tsot.getProvince(), tsot.getSot()});
            }
            for (ProvinceCity tarea : areaList) {
                db.execSQL(
                        "insert into czs_area(province,city,zm) values(?,?,?)",
                        new Object[]{tarea.getProvince(), tarea.getCity(), tarea.getInitial()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询省首字母
     */
    public String fetchProvinceSot(String ptovince) {
        // Returns the sot stored for the given province, or null when no row matches.
        Cursor cursor = db.rawQuery("select sot from czs_province where province=?", new String[]{ptovince});
        // The lookup is exact. A null argument makes the binding fail before any query runs.
        String sot = null;
        if (cursor.moveToFirst()) {
            sot = cursor.getString(0);
        }
        return sot;
    }

    /**
     * 查询对应省市首字母json
     * 批量查询
     */
    public List<String> queryProvSots() {
        Cursor cursor = db.rawQuery("select sot from czs_province"
                , null);
        // 31 is only a starting capacity. The list grows to hold as many rows as the table has.
        List<String> sots = new ArrayList<String>(31);
        while (cursor.moveToNext()) {
            sots.add(cursor.getString(0));
        }
        return sots;
    }

    /**
     * 保存车辆违章记录
     * 批量插入
     */
    public void addCarAndFines(CarFineItemReply reply) {

        // Fines are appended under the reply's car id. The car row is not written and old fines
        // are not removed, so calling this twice with the same reply stores each fine twice.
        db.beginTransaction();
        try {
            if (reply.getCarFineItems() != null) {
                for (CarFineItemPojo pojo : reply.getCarFineItems()) {
                    addCarFine(reply.getCar().getCar_id(), pojo);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存车辆违章记录
     * 批量插入
     */
    public void replaceCarAndFines(CarFineItemReply reply) {
        // Uses the reply's own car id as the key for the rows to delete.
        replaceCarAndFines(reply, Long.valueOf(reply.getCar().getCar_id()));
    }

    /**
     * 保存车辆违章记录
     * 批量插入
     */
    public void replaceCarAndFines(CarFineItemReply reply, Long car_id) {

        // car_id only chooses the rows to delete, while the inserted rows use reply.getCar()'s id.
        // For example, car_id 5 with a reply for car 7 removes car 5 and stores car 7. If car 7
        // already had a row, the primary-key insert fails and the whole step rolls back.
        db.beginTransaction();
        try {
            // The car row and its fines are deleted under car_id, then the reply's car and its
            // fines are inserted back.
            db.delete("czs_cars", "car_id=?", new String[]{car_id + ""});
            db.delete("czs_cars_item", "car_id=?", new String[]{car_id + ""});
            insertCar(reply.getCar());

            if (reply.getCarFineItems() != null) {
                for (CarFineItemPojo pojo : reply.getCarFineItems()) {
                    addCarFine(reply.getCar().getCar_id(), pojo);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存汽车交通服务预订单
     * 批量插入
     */
    public void insertTrafficOrders(Bean_order_list order) {
        // Appends rows with no transaction and no prior delete. A null item list writes nothing,
        // and an insert error propagates partway through the list.
        if (order.getItemOrders() != null) {
            for (Bean_order_list.ItemOrder tOrder : order.getItemOrders()) {
                trafficorder(tOrder);
            }
        }
    }

    /**
     * 保存二手车估价历史记录
     * 批量插入
     */
    public void insertHistoryOrders(ValuationHistoryListResultReply valuationHistoryListResultReply) {
        // Appends one czs_historyorder row per result with no transaction or prior delete. A null
        // result list writes nothing.
        if (valuationHistoryListResultReply.getResultVal() != null) {
            for (ValuationHistoryListResultReply.ResultValBean resultValBean : valuationHistoryListResultReply.getResultVal()) {
                historyorder(resultValBean);
            }
        }
    }
    /**
     * 保存单条二手车估价历史记录
     */
    public void historyorder(ValuationHistoryListResultReply.ResultValBean resultval) {
        // The bean's low_price and high_price values go into the lowprice and highprice columns.
        db.execSQL(
                "insert into czs_historyorder(val_id,title,lowprice,highprice,regDate,mile,zone) values(?,?,?,?,?,?,?)",
                new Object[]{resultval.getVal_id(), resultval.getTitle(),
                        resultval.getLow_price(), resultval.getHigh_price(),
                        resultval.getRegDate(), resultval.getMile(), resultval.getZone()});

    }

    /**
     * 保存加油卡订单记录
     * 批量插入
     */
    public void insertOialCardOrders(Bean_order_list order) {

        // Works the same way as insertTrafficOrders but writes to czs_oilorder: rows are appended
        // one by one and a null list writes nothing.
        if (order.getItemOrders() != null) {
            for (Bean_order_list.ItemOrder oOrder : order.getItemOrders()) {
                oilorder(oOrder);
            }
        }
    }

    /**
     * 交通预约
     */
    public void trafficorder(Bean_order_list.ItemOrder tOrder) {
        // The values are bound in the same order as the column list. queryTrafficOrders reads them
        // back by these positions.
        db.execSQL(
                "insert into czs_trafficorder(order_id,carno,payment,date,status,num,remark) values(?,?,?,?,?,?,?)",
                new Object[]{tOrder.getId(), tOrder.getCarNo(),
                        tOrder.getPayment(), tOrder.getDate(), tOrder.getStatus(), tOrder.getNum(),
                        tOrder.getRemark()});

    }

    /**
     * 加油卡预约
     */
    public void oilorder(Bean_order_list.ItemOrder oOrder) {
        // Oil orders keep no car number, count or remark. Those ItemOrder fields stay unset when
        // queryOilOrder reads the rows back.
        db.execSQL(
                "insert into czs_oilorder(order_id,payment,date,status,worth) values(?,?,?,?,?)",
                new Object[]{oOrder.getId(), oOrder.getPayment(),
                        oOrder.getDate(), oOrder.getStatus(), oOrder.getWorth()});

    }

    /**
     * 查询汽车交通服务预订单
     */
    public List<Bean_order_list.ItemOrder> queryTrafficOrders() {
        // Returns every stored traffic order in table order, with no filtering or sorting.
        Cursor cursor = db.rawQuery(
                "select order_id,carno,payment,date,status,num,remark from czs_trafficorder "
                , null);
        List<Bean_order_list.ItemOrder> torders = new ArrayList<Bean_order_list.ItemOrder>();
        while (cursor.moveToNext()) {
            Bean_order_list.ItemOrder torder = new Bean_order_list.ItemOrder();
            torder.setId(cursor.getLong(0));
            torder.setCarNo(cursor.getString(1));
            torder.setPayment(cursor.getString(2));
            torder.setDate(cursor.getString(3));
            torder.setStatus(cursor.getInt(4));
            torder.setNum(cursor.getInt(5));
            torder.setRemark(cursor.getString(6));
            torders.add(torder);
        }
        return torders;
    }

    /**
     * 查询二手车估价历史记录
     */
    public List<ValuationHistoryListResultReply.ResultValBean> queryHistoryOrders() {
        // Returns all valuation rows. val_id is read back as a long.
        Cursor cursor = db.rawQuery(
                "select val_id,title,lowprice,highprice,regDate,mile,zone from czs_historyorder", null);
        List<ValuationHistoryListResultReply.ResultValBean> historyorders = new ArrayList<ValuationHistoryListResultReply.ResultValBean>();
        while (cursor.moveToNext()) {
            ValuationHistoryListResultReply.ResultValBean historyorder = new ValuationHistoryListResultReply.ResultValBean();
            historyorder.setVal_id( cursor.getLong(0));
            historyorder.setTitle(cursor.getString(1));
            historyorder.setLow_price(cursor.getString(2));
            historyorder.setHigh_price(cursor.getString(3));
            historyorder.setRegDate(cursor.getString(4));
            historyorder.setMile(cursor.getString(5));
            historyorder.setZone(cursor.getString(6));
            historyorders.add(historyorder);
        }
        return historyorders;
    }


    /**
     * 查询加油卡订单记录
     */
    public List<Bean_order_list.ItemOrder> queryOilOrder() {
        // Only five columns exist for oil orders, so each returned ItemOrder has no car number,
        // count or remark.
        Cursor cursor = db
                .rawQuery(
                        "select order_id,payment,date,status,worth from czs_oilorder "
                        , null);
        List<Bean_order_list.ItemOrder> oorders = new ArrayList<Bean_order_list.ItemOrder>();
        while (cursor.moveToNext()) {
            Bean_order_list.ItemOrder oorder = new Bean_order_list.ItemOrder();
            oorder.setId(cursor.getLong(0));
            oorder.setPayment(cursor.getString(1));
            oorder.setDate(cursor.getString(2));
            oorder.setStatus(cursor.getInt(3));
            oorder.setWorth(cursor.getString(4));
            oorders.add(oorder);
        }
        return oorders;
    }

    /**
     * 添加违章信息
     */
    public void addCarFine(Long carid, CarFineItemPojo pojo) {
        // The two branches differ only in the last value: a null stats is stored as an empty
        // string. queryFines treats that empty string as "no stats".
        if (pojo.getStats() != null) {
            db.execSQL(
                    "insert into czs_cars_item(car_id,fine_time,fine_location,fine_detail,fine_deduct_points,fine_fee,service_fee,can_pay,fine_city,can_pay_msg,uniques,stats) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{carid, pojo.getFine_time(),
                            pojo.getFine_location(), pojo.getFine_detail(),
                            pojo.getFine_deduct_points(), pojo.getFine_fee(),
                            pojo.getService_fee(), pojo.getCan_pay(),
                            pojo.getFine_city(), pojo.getCan_pay_msg(), pojo.getUnique(), pojo.getStats()});
        } else {
            LogUtil.print("addCarFine");
            db.execSQL(
                    "insert into czs_cars_item(car_id,fine_time,fine_location,fine_detail,fine_deduct_points,fine_fee,service_fee,can_pay,fine_city,can_pay_msg,uniques,stats) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{carid, pojo.getFine_time(),
                            pojo.getFine_location(), pojo.getFine_detail(),
                            pojo.getFine_deduct_points(), pojo.getFine_fee(),
                            pojo.getService_fee(), pojo.getCan_pay(),
                            pojo.getFine_city(), pojo.getCan_pay_msg(), pojo.getUnique(), ""});
        }
    }

    /**
     * 从违章表里补充违章信息
     */
    public List<CarFineItemPojo> queryFines(Long carid) {
        Cursor cursor = db
                .rawQuery(
                        "select fine_time,fine_location,fine_detail,fine_deduct_points,fine_fee,service_fee,can_pay,fine_city,can_pay_msg,uniques,stats from czs_cars_item where car_id=?"
                        , new String[]{carid + ""});
        // Returns the fines stored under carid, in table order. An unknown id gives an empty list.
        List<CarFineItemPojo> pojoes = new ArrayList<CarFineItemPojo>(31);
        while (cursor.moveToNext()) {
            CarFineItemPojo pojo = new CarFineItemPojo();
            pojo.setFine_time(cursor.getString(0));
            pojo.setFine_location(cursor.getString(1));
            pojo.setFine_detail(cursor.getString(2));
            pojo.setFine_deduct_points(cursor.getString(3));
            pojo.setFine_fee(cursor.getString(4));
            pojo.setService_fee(cursor.getString(5));
            // can_pay lives in a text column but is read with getInt. SQLite converts numeric text
            // such as "1" to 1 and non-numeric text to 0.
            pojo.setCan_pay(cursor.getInt(6));
            pojo.setFine_city(cursor.getString(7));
            pojo.setCan_pay_msg(cursor.getString(8));
            pojo.setUnique(cursor.getString(9));
            // When stats is empty or null, setStats is skipped and the pojo keeps its default.
            // This matches the empty string addCarFine writes for a missing stats value.
            if (!TextUtils.isEmpty(cursor.getString(10)))
                pojo.setStats(cursor.getInt(10));
            pojoes.add(pojo);
        }
        return pojoes;
    }

    /**
     * 缴费成功后清除对应违章记录
     */
    public void finesPayOk(List<String> finenos) {
        // A null list returns before any transaction starts. Each number deletes every fine row
        // with that uniques value, whatever car it belongs to.
        if (finenos == null) return;
        db.beginTransaction();
        try {
            for (String no : finenos) {
                // A fine's number is stored in the uniques column.
                db.delete("czs_cars_item", "uniques=?",
                        new String[]{no});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询车辆
     */
    public List<CarInfoPojo> queryCars() {
        // Each value is read by its position in this select. The column order must match insertCar
        // so that each field maps to the right column.
        Cursor cursor = db.rawQuery(
                "select car_id,car_no,engine_id,frame_id,car_type,province,city,comment,fine_fee,fine_deduct_points,unprocessed,updated,err_message,name,buy_date from czs_cars"
                , null);
        List<CarInfoPojo> cars = new ArrayList<CarInfoPojo>();
        while (cursor.moveToNext()) {
            CarInfoPojo car = new CarInfoPojo();
            car.setCar_id(cursor.getLong(0));
            car.setCar_no(cursor.getString(1));
            car.setEngine_id(cursor.getString(2));
            car.setFrame_id(cursor.getString(3));
            car.setCar_type(cursor.getString(4));
            car.setProvince(cursor.getString(5));
            car.setCity(cursor.getString(6));
            car.setComment(cursor.getString(7));
            car.setFine_fee(cursor.getString(8));
            car.setFine_deduct_points(cursor.getString(9));
            car.setUnprocessed(cursor.getInt(10));
            car.setUpdated(cursor.getLong(11));
            car.setErr_message(cursor.getString(12));
            car.setName(cursor.getString(13));
            car.setBuy_date(cursor.getString(14));
            cars.add(car);
        }
        cursor.close();
        return cars;
    }

    /**
     * 保存车辆（替换全部车辆）
     * 批量插入
     */
    public void replaceCar(List<CarInfoPojo> cars) {
        // Only car rows are replaced; fines in czs_cars_item stay. A null list leaves the table
        // empty. A duplicate car_id in the list breaks the primary key and rolls back, so the old
        // cars remain.
        db.beginTransaction();
        try {
            db.delete("czs_cars", null, null);
            if (cars != null) {
                for (CarInfoPojo car : cars) {
                    insertCar(car);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * car_id is the table's primary key, so inserting an id that already exists throws. Every
     * caller here runs this inside a transaction that catches the error.
     */
    private void insertCar(CarInfoPojo car) {
        db.execSQL(
                "insert into czs_cars(car_id,car_no,engine_id,frame_id,car_type,province,city,comment,fine_fee,fine_deduct_points,unprocessed,updated,err_message,name,buy_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{car.getCar_id(), car.getCar_no(), car.getEngine_id(), car.getFrame_id(),
                        car.getCar_type(), car.getProvince(), car.getCity(), car.getComment(),
                        car.getFine_fee(), car.getFine_deduct_points(), car.getUnprocessed(),
                        car.getUpdated(), car.getErr_message(), car.getName(), car.getBuy_date()});
    }

    /**
     * 删除车辆
     */
    public void deleteCarAndFines(Long car_id) {
        // Only the czs_cars row is removed. Fines stored under the same car_id stay until
        // deleteFines is called.
        db.beginTransaction();
        try {
            db.delete("czs_cars", "car_id=?", new String[]{car_id + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除车辆违章信息
     */
    public void deleteFines(Long car_id) {
        // Runs without a transaction, so a failure is thrown to the caller. Deleting an id with no
        // fines changes nothing.
        db.delete("czs_cars_item", "car_id=?", new String[]{car_id + ""});
    }





    /**
     * Stores the chosen answer for one question within one model. If no row matches, the update
     * simply changes nothing.
     */
    public void updatadriverquestionByQuestionId(String selectanswer,int question_id,String model) {
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("selectanswer", selectanswer);
            db.update("czs_examquestion", cv, "question_id = ? and model = ?", new String[]{ String.valueOf(question_id),model});

			db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        } finally {
            db.endTransaction();
        }
    }

	/**
	 * Resets every selection in the model to the empty string, the same value addExamQuestion
	 * stores when no answer is selected.
	 */
	public void updataSelectanswerByNull(String model) {
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("selectanswer", "");
			db.update("czs_examquestion", cv, "model = ?", new String[]{model});
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e);
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * 查询驾驶证问答
	 */
	public List<DriverQuestionEntity> querydriverquestions(String model) {
		// Returns every question for the model, in table order, including the saved selectanswer.
		Cursor cursor = db.rawQuery(
				"select driverquestion_id,model,question_id,question,answer,item1,item2,item3,item4,explains,url,type,selectanswer from czs_examquestion where model= ?  "
				,new String[]{model});
		List<DriverQuestionEntity> downquestions = new ArrayList<DriverQuestionEntity>();
		while (cursor.moveToNext()) {
			DriverQuestionEntity downquestion = new DriverQuestionEntity();
			downquestion.setId(cursor.getLong(0));
			downquestion.setModel(cursor.getString(1));
			downquestion.setQuestion_id(cursor.getInt(2));
			downquestion.setQuestion(cursor.getString(3));
			downquestion.setAnswer(cursor.getString(4));
			downquestion.setItem1(cursor.getString(5));
			downquestion.setItem2(cursor.getString(6));
			downquestion.setItem3(cursor.getString(7));
			downquestion.setItem4(cursor.getString(8));
			downquestion.setExplains(cursor.getString(9));
			downquestion.setUrl(cursor.getString(10));
			downquestion.setType(cursor.getInt(11));
			downquestion.setSelectanswer(cursor.getString(12));
			downquestions.add(downquestion);
		}
		return downquestions;
	}

	/**
	 * 随机查询试题（科目四50道，其余100道）
	 */
	public List<DriverQuestionEntity> randomdriverquestions(String model) {
		Cursor cursor;
		// model must not be null because equals is called on it. "kemu4" draws 50 random rows that
		// include selectanswer. Any other model draws 100 rows without that column, so those
		// entities have no selection set. With fewer rows than the limit, all of them come back
		// shuffled.
		if(model.equals("kemu4")) {
			cursor = db.rawQuery(
					"select driverquestion_id,model,question_id,question,answer,item1,item2,item3,item4,explains,url,type,selectanswer from czs_examquestion where model=? order by RANDOM() limit 50 "
					, new String[]{"kemu4"});
		}else {
			cursor = db.rawQuery(
					"select driverquestion_id,model,question_id,question,answer,item1,item2,item3,item4,explains,url,type from czs_examquestion where model=? order by RANDOM() limit 100 "
					, new String[]{model});
		}
		List<DriverQuestionEntity> downquestions = new ArrayList<DriverQuestionEntity>();
		while (cursor.moveToNext()) {
			DriverQuestionEntity downquestion = new DriverQuestionEntity();
			downquestion.setId(cursor.getLong(0));
			downquestion.setModel(cursor.getString(1));
			downquestion.setQuestion_id(cursor.getInt(2));
			downquestion.setQuestion(cursor.getString(3));
			downquestion.setAnswer(cursor.getString(4));
			downquestion.setItem1(cursor.getString(5));
			downquestion.setItem2(cursor.getString(6));
			downquestion.setItem3(cursor.getString(7));
			downquestion.setItem4(cursor.getString(8));
			downquestion.setExplains(cursor.getString(9));
			downquestion.setUrl(cursor.getString(10));
			downquestion.setType(cursor.getInt(11));
			downquestions.add(downquestion);
		}
		return downquestions;
	}

	/**
	 * 批量升级保存考试试题
	 */
	public void addExamQuestion(List<DriverQuestionEntity> driverquestionsentity) {
		// The statement is compiled once and rebound for each question. Every bind is overwritten
		// on each pass, so no value carries over from the previous row.
		String sql = "insert into czs_examquestion(driverquestion_id,model,question_id,question,answer,item1,item2,item3,item4,explains,url,type,selectanswer) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		// There is no catch. After the rollback in finally, the exception reaches the caller and
		// none of the batch is kept.
		db.beginTransaction();
		try {
		for(DriverQuestionEntity bean : driverquestionsentity) {
			stat.bindLong(1, bean.getId());
			// An empty or null model is stored as "kemu4", the model randomdriverquestions samples
			// 50 questions from.
			if(TextUtils.isEmpty(bean.getModel())) {
				stat.bindString(2, "kemu4");
			}else {
				stat.bindString(2, bean.getModel());
			}
			stat.bindLong(3, bean.getQuestion_id());
			// bindString rejects null, so any null text field aborts the loop and the transaction
			// is rolled back.
			stat.bindString(4, bean.getQuestion());
			stat.bindString(5, bean.getAnswer());
			stat.bindString(6, bean.getItem1());
			stat.bindString(7, bean.getItem2());
			stat.bindString(8, bean.getItem3());
			stat.bindString(9, bean.getItem4());
			stat.bindString(10, bean.getExplains());
			stat.bindString(11, bean.getUrl());
			stat.bindLong(12, bean.getType());
			// Null and empty selections are both stored as "", the same value
			// updataSelectanswerByNull writes.
			if(TextUtils.isEmpty(bean.getSelectanswer())) {
				stat.bindString(13, "");
			}else {
				stat.bindString(13, bean.getSelectanswer());
			}
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存考试试题
	 */
	private void insertexamquestion(DriverQuestionEntity driverquestionentity) {
		// Inserts one row with execSQL. An empty model also becomes "kemu4", but a null
		// selectanswer is stored as NULL rather than "".
		if(!TextUtils.isEmpty(driverquestionentity.getModel())) {
			db.execSQL(
					"insert into czs_examquestion(driverquestion_id,model,question_id,question,answer,item1,item2,item3,item4,explains,url,type,selectanswer) "
							+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {driverquestionentity.getId(),driverquestionentity.getModel(),
							driverquestionentity.getQuestion_id(),driverquestionentity.getQuestion(),
							driverquestionentity.getAnswer(),driverquestionentity.getItem1(),
							driverquestionentity.getItem2(),driverquestionentity.getItem3(),
							driverquestionentity.getItem4(),driverquestionentity.getExplains(),
							driverquestionentity.getUrl(), driverquestionentity.getType(), driverquestionentity.getSelectanswer()});
		}else {
			db.execSQL(
					"insert into czs_examquestion(driverquestion_id,model,question_id,question,answer,item1,item2,item3,item4,explains,url,type,selectanswer) "
							+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {driverquestionentity.getId(),"kemu4",
							driverquestionentity.getQuestion_id(),driverquestionentity.getQuestion(),
							driverquestionentity.getAnswer(),driverquestionentity.getItem1(),
							driverquestionentity.getItem2(),driverquestionentity.getItem3(),
							driverquestionentity.getItem4(),driverquestionentity.getExplains(),
							driverquestionentity.getUrl(), driverquestionentity.getType(), driverquestionentity.getSelectanswer()});
		}
	}

	/**
	 * 批量保存保险补充条款
	 */
	public void addBaoXianDesc(List<String> str_desc) {
		// Each line's list index becomes its baoxian_id, so ["a","b"] stores (0,"a") and (1,"b").
		// Nothing is deleted first, so a second call adds a second set of rows starting again at
		// id 0.
		db.beginTransaction();
		try {
			for (int i = 0; i < str_desc.size(); i++) {
				addBaoXianDesc(i, str_desc.get(i));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存保险补充条款
	 */
	private void addBaoXianDesc(int baoxian_id, String baoxian_desc) {
		// The caller's transaction wraps this insert. An error here rolls back every line of the
		// batch.
		db.execSQL(
				"insert into czs_baoxian_item(baoxian_id,baoxian_desc) values(?,?)",
				new Object[] { baoxian_id, baoxian_desc });
	}

	/**
	 * 查询相关补充条款描述信息
	 */
	public List<String> queryBaoXianGovs() {
		// Returns the descriptions in table order and ignores baoxian_id. Repeated batches show up
		// as repeated text.
		Cursor cursor = db.rawQuery(
				"select baoxian_desc from czs_baoxian_item",
				null);
		List<String> ids = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String baoxian_desc = cursor.getString(0);
			ids.add(baoxian_desc);
		}
		return ids;
	}
}
