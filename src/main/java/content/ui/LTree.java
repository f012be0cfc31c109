package content.ui;

import com.jenkov.prizetags.tree.impl.Tree;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>标题: CELTS内容包界面展示组件: 树类</p>
 * <p>描述: 共有的方法和值参照PrizeTags Tree代码中的注释
 * 只列出其中的关键方法，其余方法在相应方法级注释已说明
 * 关键数据成员：
 * 
 * 无额外数据成员
 * </p>
 */
public class LTree extends Tree implements Serializable{

	private static final long serialVersionUID = 1034190897027036152L;

	/**
	 * LTree 构造方法
	 */
	public LTree() {
		
		
	}

    /**
     * 具体内容见PrizeTags Tree实现的代码
     */
    private void writeObject(ObjectOutputStream stream) 
    throws IOException {
    }

    /**
     * Both hooks are empty, so LTree adds nothing of its own to the serialized form.
     */
    private void readObject(ObjectInputStream stream) 
        throws IOException {

    }
}
