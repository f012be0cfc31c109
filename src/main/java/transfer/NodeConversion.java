package transfer;

import com.jenkov.prizetags.tree.itf.ITreeNode;

import org.jdom.Element;

/**
 * 节点转换的接口. 由于每个元素都有子元素，所有每个类的设计都能完成递归操作，则每个类都需要实现这个接口，然后就能够进行类与XML节点以及类于树节点之间的转换.
 */
public interface NodeConversion {
	/**
	 * 将实现接口NodeConversion的类转换成相应的XML的节点元素.
	 */
	public Element getXMLNode();
	
	/**
	 * 将实现接口NodeConversion的类转换成相应的树节点元素.
	 */
	public ITreeNode getTreeNode();
}
