package content.ui;

import com.jenkov.prizetags.tree.itf.ISelectListener;
import com.jenkov.prizetags.tree.itf.ITree;
import com.jenkov.prizetags.tree.itf.ITreeNode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>标题: CELTS内容包界面展示组件: 用户树选择监听类</p>
 * <p>描述: 共有的方法和值参照PrizeTags Tree代码中的注释
 * 只列出其中的关键方法，其余方法在相应方法级注释已说明
 * 关键数据成员：
 * 
 * 　　　　public String selectedOne:
 * 　选中节点的id
 * 　public String type:　
 * 　　　选中节点的类型
 * </p>
 */
public class LSelectListener
	implements ISelectListener,Serializable {

	private static final long serialVersionUID = 2419518631858418871L;
    
    public String selectedOne = "";
    public String type="";
	/**
	 * must be implemented 完成选择事件
	 */
	public void nodeSelected(ITreeNode node, ITree tree) {
		// Overwritten on every selection, so only the most recently selected node's id and type
		// are kept.
		selectedOne = node.getId();
        type=node.getType();
	}
	/**
	 * 具体内容见PrizeTags Tree实现的代码
	 */
    private void writeObject(ObjectOutputStream stream) 
    throws IOException {
    }

    /**
     * Neither hook calls the default stream methods, so selectedOne and type are not written to or
     * read from the stream.
     */
    private void readObject(ObjectInputStream stream) 
        throws IOException {
    }
}
