/*
 * A menu entry that names an activity class and opens it. It also keeps the entry's icon,
 * recent-use time and ordering fields.
 */
package com.hk.alsalia.pojo;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class Menu {
    public Integer id;//本地数据库表 TABLE_MENU_LIST 才需要
    /**
     * Overwritten on each gotoTargetActivity call with the class resolved from className.
     */
    public Class<?> cls;
    public String menuName;//名称
    public String className;//出发类名称
    public String iconName;//图标url,可用resource://name来取资源，或http://获取网络图片，或不写表示：setTag(name);name当用
    public long time;//最近使用时间 设置改值不等于0，表示常用项目，修改值会在
    public int sortNum;//信息种标签个数
    public Integer parentID;
    public int sortInOften;//在常用选项中的排列顺序，改为id替代了 保存时增加其值信息：sortInOften-10

    public Menu() {
    }

    public Menu(String className, String functionName, String iconName) {
        this.className = className;
        this.menuName = functionName;
        this.iconName = iconName;
    }

    /**
     * Resolves className through reflection on every call. If the class is not found, it shows a
     * short toast, prints the message and returns without starting anything; a null className
     * throws NullPointerException, which is not caught.
     */
    public void gotoTargetActivity(Context context) {
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, "从类名找不到类", Toast.LENGTH_SHORT).show();
            System.out.println("Function.gotoExistActivity.error:" + e.getMessage());
            return;
        }

        // The flag added next makes an activity that is already running move to the front and
        // receive the intent.
        Intent intent = new Intent(context, cls);
        //FLAG_ACTIVITY_REORDER_TO_FRONT 如果这个activity已经启动了,则转而传递这个intent给onNewIntent(),而不重新启动一个
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
