/*
 * Stores configuration as key/text rows in a greenDAO table and reads them back typed. Writes turn
 * every value into its String.valueOf text, and getValue parses the text back using the runtime
 * type of the default it is handed. Single-key lookups keep only the highest-Id row for a key and
 * delete the others, while multi-key lookups query in batches of 900 keys. The async variants run
 * the same work on the Task executor, and all calls share one lazily created table service.
 */
package com.xh.acldtch.common.constants;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ConstantConfigTableBean;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.function.ConstantConfigTableBeanFunction;
import com.xh.acldtch.greendao.ConstantConfigTableBeanDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据库存取一些配置信息
 */
public final class ConstConfigHelper {

    private ConstConfigHelper() {
    }

    /**
     * 同步保存
     *
     * @param key
     * @param value
     */
    public static void putValue(String key, Object value) {
        // Values are kept only as text, so a later read must pass a default of the matching type
        // to get the value parsed back.
        saveConstConfig(key, String.valueOf(value));
    }

    /**
     * 保证数据持久化，所以此方法使用异步形式
     *
     * @param key
     * @param value
     */
    public static <T> void asyncPutValue(final String key, final T value) {
        // Queues the same single-key write that putValue does on the Task executor instead of
        // running it in the caller.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                putValue(key, value);
            }
        });
    }

    /**
     * 保证数据持久化，所以此方法使用异步形式
     *
     * @param maps
     */
    public static void asyncPutValues(final Map<String, Object> maps) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // The map is read when the runnable runs, not when it is queued, and each entry
                // does its own lookup and write, unlike the single batched write in putMapValues.
                for (Map.Entry<String, Object> entry : maps.entrySet()) {
                    putValue(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    /**
     * 批量put
     *
     * @param map
     */
    public static void putMapValues(Map<String, Object> map) {
        if (Utils.isListEmpty(map.keySet())) {
            return;
        }
        // Existing rows are loaded first so that they are updated in place and keep their ids
        // instead of gaining a duplicate row per key.
        List<ConstantConfigTableBean> list = queryConstConfigByKey(map.keySet());
        Map<String, ConstantConfigTableBean> beanMap = new HashMap<>();
        if (!Utils.isListEmpty(list)) {
            for (ConstantConfigTableBean b : list) {
                beanMap.put(b.getConfigKey(), b);
            }
        }
        // Example: for {a=1, b=true} where only a has a row, that row's value becomes "1", a new
        // row is made for b with "true", and both go to one insertOrUpdate call.
        for (String key : new ArrayList<>(map.keySet())) {
            if (beanMap.containsKey(key)) {
                ConstantConfigTableBean bean = beanMap.get(key);
                bean.setConfigValue(String.valueOf(map.get(key)));
            } else {
                ConstantConfigTableBean bean = new ConstantConfigTableBean();
                bean.setConfigKey(key);
                bean.setConfigValue(String.valueOf(map.get(key)));
                beanMap.put(key, bean);
            }
        }
        List<ConstantConfigTableBean> newList = new ArrayList<>(beanMap.values());
        getConstantConfigTableService().insertOrUpdate(newList);
    }

    /**
     * 根据key集合获取key对应的value值，返回Map<key, value>结构，注意：value可能null
     *
     * @param cs
     * @return
     */
    public static Map<String, String> getValueByKeys(Set<String> cs) {
        // Keys with no row are simply absent from the returned map, so map.get gives null for them
        // just as for a stored null.
        List<ConstantConfigTableBean> list = queryConstConfigByKey(cs);
        Map<String, String> map = new HashMap<>();
        if (!Utils.isListEmpty(list)) {
            for (ConstantConfigTableBean b : list) {
                map.put(b.getConfigKey(), b.getConfigValue());
            }
        }
        return map;
    }

    /**
     * 根据key获取values值集合
     *
     * @param keys
     * @return
     */
    public static Map<String, String> getValues(Set<String> keys) {
        Map<String, String> map = new HashMap<>();
        List<ConstantConfigTableBean> list = queryConstConfigByKey(keys);
        // The set query returns null only when Utils.isListEmpty treats the key set as empty; a
        // non-empty set with no matching rows gives an empty list and so an empty map.
        if (list != null) {
            for (ConstantConfigTableBean t : list) {
                map.put(t.getConfigKey(), t.getConfigValue());
            }
        } else {
            for (String k : keys) {
                map.put(k, null);
            }
        }
        return map;
    }

    /**
     * 异步获取
     *
     * @param key
     * @param defaultValue
     * @param callback
     * @param <T>
     */
    public static <T> void asyncGetValue(final String key, final T defaultValue, final RequestCallback<T> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                T value = getValue(key, defaultValue);
                // The callback is invoked from inside the runnable, on whatever thread the Task
                // executor runs it on.
                callback.callbackSuccess(value);
            }
        });
    }

    public static void asyncGetValues(final Set<String> keys, final RequestCallback<Map<String, String>> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                List<ConstantConfigTableBean> list = queryConstConfigByKey(keys);
                if (list != null) {
                    for (ConstantConfigTableBean b : list) {
                        map.put(b.getConfigKey(), b.getConfigValue());
                    }
                } else {
                    for (String key : keys) {
                        map.put(key, null);
                    }
                }
                callback.callbackSuccess(map);
            }
        });
    }


    public static int getIntValue(String key) {
        // Typed shortcuts: the literal default both fixes the parser getValue uses and is what
        // comes back when there is no row, for example a stored "12" gives 12 and a missing key
        // gives 0.
        return getValue(key, 0);
    }

    public static long getLongValue(String key) {
        return getValue(key, 0L);
    }

    public static String getStringValue(String key) {
        return getValue(key, "");
    }

    public static Boolean getBooleanValue(String key) {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // stored text reads as false.
        return getValue(key, false);
    }

    public static Float getFloatValue(String key) {
        return getValue(key, 0.0f);
    }

    public static Double getDoubleValue(String key) {
        return getValue(key, 0.0d);
    }

    /**
     * 获取value值
     *
     * @param key
     * @param defaultValue
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T defaultValue) {
        String value = getConfigValue(key);
        // A missing row returns the default; a row whose text is not a valid number makes the
        // matching valueOf call throw NumberFormatException to the caller.
        if (value == null) {
            return defaultValue;
        } else {
            // The runtime type of the default picks the parser, for example getValue("k", 5L) with
            // "42" stored returns 42L; a default of any other type, or null, is returned unchanged
            // even when a row exists.
            if (defaultValue instanceof String) {
                defaultValue = (T) value;
            } else if (defaultValue instanceof Integer) {
                defaultValue = (T) Integer.valueOf(value);
            } else if (defaultValue instanceof Boolean) {
                defaultValue = (T) Boolean.valueOf(value);
            } else if (defaultValue instanceof Float) {
                defaultValue = (T) Float.valueOf(value);
            } else if (defaultValue instanceof Double) {
                defaultValue = (T) Double.valueOf(value);
            } else if (defaultValue instanceof Long) {
                defaultValue = (T) Long.valueOf(value);
            }
            return defaultValue;
        }
    }

    /**
     * 根据key获取value值
     *
     * @param key
     * @return
     */
    private static String getConfigValue(String key) {
        ConstantConfigTableBean bean = queryConstConfigByKey(key);
        return bean == null ? null : bean.getConfigValue();
    }

    /**
     * 单个key查询 只怕有多余的delete掉就好
     *
     * @param key
     * @return
     */
    private static ConstantConfigTableBean queryConstConfigByKey(String key) {
        // Rows come back newest Id first, so the first one is kept and every older duplicate is
        // deleted; for Ids 9, 7 and 3 the row with Id 9 is returned and 7 and 3 are removed.
        List<ConstantConfigTableBean> list = getConstantConfigTableService().queryBuilder()
                .where(ConstantConfigTableBeanDao.Properties.ConfigKey.eq(key))
                .orderDesc(ConstantConfigTableBeanDao.Properties.Id)
                .list();
        if (!Utils.isListEmpty(list)) {
            ConstantConfigTableBean bean = null;
            for (int i = 0, size = list.size(); i < size; i++) {
                ConstantConfigTableBean b = list.get(i);
                if (i == 0) {
                    bean = b;
                } else {
                    delete(b);
                }
            }
            return bean;
        } else {
            return null;
        }
    }

    /**
     * 根据多个key进行查询
     *
     * @param cs
     * @return
     */
    private static List<ConstantConfigTableBean> queryConstConfigByKey(Set<String> cs) {
        if (Utils.isListEmpty(cs)) {
            return null;
        }
        List<ConstantConfigTableBean> listAll = new ArrayList<>();
        List<String> list = new ArrayList<>(cs);
        while (list.size() > 0) {
            List<String> listTemp;
            // Batches of 900 stay under SQLite's default limit of 999 bound parameters in one IN
            // clause; 2000 keys give queries of 900, 900 and 200.
            if (list.size() > 900) {
                listTemp = list.subList(0, 900);
            } else {
                listTemp = list;
            }
            List<ConstantConfigTableBean> listNew = getConstantConfigTableService().queryBuilder()
                    .where(ConstantConfigTableBeanDao.Properties.ConfigKey.in(listTemp))
                    .list();
            // Clearing the subList view removes those keys from the working list, which is what
            // makes the loop advance; on the last batch listTemp is the list itself, so clearing
            // it ends the loop.
            listTemp.clear();
            if (listNew != null && listNew.size() > 0) {
                listAll.addAll(listNew);
            }
        }
        return listAll;
    }


    private static void delete(ConstantConfigTableBean constantConfigTableBean) {
        if (constantConfigTableBean == null) {
            return;
        }
        getConstantConfigTableService().delete(constantConfigTableBean);
    }

    private static void saveConstConfig(String key, String configValue) {
        // Reusing the row already found keeps its id, so insertOrUpdate overwrites it rather than
        // adding a second row for the key.
        ConstantConfigTableBean b = queryConstConfigByKey(key);
        if (b == null) {
            b = new ConstantConfigTableBean();
        }
        b.setConfigKey(key);
        b.setConfigValue(configValue);
        getConstantConfigTableService().insertOrUpdate(b);
    }

    private static ConstantConfigTableBeanDao getConstantConfigTableDao() {
        ConstantConfigTableBeanDao dao = DBCore.getDaoSession().getConstantConfigTableBeanDao();
        // detachAll empties the dao's identity scope so that later queries build entities from the
        // table rather than returning cached ones.
        dao.detachAll();
        return dao;
    }

    /**
     * Created on first use and reused by every later call, so the dao's detachAll runs only when
     * the service is first built.
     */
    private static ConstantConfigTableBeanFunction mConstantConfigTableBeanFunction;

    private static ConstantConfigTableBeanFunction getConstantConfigTableService() {
        if (mConstantConfigTableBeanFunction == null) {
            mConstantConfigTableBeanFunction = new ConstantConfigTableBeanFunction(getConstantConfigTableDao());
        }
        return mConstantConfigTableBeanFunction;
    }

}
