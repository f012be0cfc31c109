package content.basis;

import java.util.Iterator;
import java.util.Set;
import java.util.jar.Attributes;

/**
 * <p>标题: CELTS内容包操作组件: 基本类</p>
 * <p>描述: 在这里只完成了一种基本的元素，即包含属性的元素。
 * 关键属性:
 * 属性(attr): 存储标签的属性列表属性。
 * 
 * 关键方法：
 * setAttrValues(String key,String value)
 * getAttrValue(String key)
 * removeAttrValue(String key)
 * getAttrCount()
 * getAttributes()
 * 
 * 其余方法参照方法级注释。
 * </p>
 */

public class Basenode {
    /**
     * Attribute names are stored as java.util.jar.Attributes.Name keys, so they compare
     * case-insensitively and must be letters, digits, '-' or '_', at most 70 characters.
     */
    protected Attributes attr = new Attributes(0);
/**
 * Basenode 构造方法
 */
    public Basenode( ) {
    }

    public Basenode clone(){
        Basenode newOne=new Basenode();
        // The copy constructor gives the clone its own map, so later changes to either node do not
        // show in the other.
        newOne.attr=new Attributes(this.attr);
        return newOne;
    }

    public boolean equals(Object obj) {
    	return attr.equals(((Basenode)obj).attr);
    }
    
    /**
     * 将指定的属性值加放attr属性列表中，如果已经存在，原来的属性值将被更新。
     * @param name 要加入属性表的属性名，不能为null。
     * @param value 与name相关联的属性值，不能为null。
     */
    public String setAttrValues(String name,String value){
        // An invalid name makes putValue throw IllegalArgumentException; the previous value for
        // the name, or null, is returned.
        return attr.putValue(name,value);
    }
    /**
     * 根据指定的属性名，从attr属性列表中查找并返回相关联的属性值。
     * @param name 要查找的属性名，不能为null。
     * @return  返回该name相关联的属性值，若没找到返回null。
     */
    public String getAttrValue(String name){
        return attr.getValue(name);
    }
    /**
     * 根据指定的属性名，将该属性名及相关联的属性值从attr属性列表中移出。
     * @param name 要移出的属性名，不能为null。
     * @return  若移除成功返回true，若没找到返回false。
     */
    public boolean removeAttrValue(String name){
        Object temp=attr.remove(name);
        if (temp!=null)
            return true;
        return false;
    }
    /**
     * 返回此attr属性中的属性的数量。
     * @return  返回此attr属性中属性的数量。
     */
    public int getAttrCount(){
        return attr.size();
    }
    /**
     * 返回此attr属性中，所有属性名的数组表示形式。
     * @return  返回此attr属性中，所有属性名的数组。
     */
    public String[] getAttributes(){
        String[] temp=new String[attr.size()];
        Set set=attr.keySet();
        Iterator iterator=set.iterator();
        int i=0;
        while(iterator.hasNext()){
            temp[i]=iterator.next().toString();
            i++;
        }
        return temp;
    }
    public void clean(){
    	attr.clear();
    }
}
