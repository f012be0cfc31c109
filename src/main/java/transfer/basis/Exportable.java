package transfer.basis;

import content.Files;
import content.IPackage;
import content.Item;
import content.Metadata;
import content.Organization;
import content.Organizations;
import content.Resource;
import content.Resources;

/**
 * 这个接口是用来作为类与类之间转换相关行为的规定.
 * 为了满足类与序列化字符串，类与JDOM元素，类与树状结点的转换需求.
 */
public interface Exportable {
	/**
	 * 生成XML的根节点.
	 * 
	 * @param pack
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的XML结点元素或者对象.
	 */
	Object getObjectNode(IPackage pack);
	
	/**
	 * 生成Metadata元节点.
	 * 
	 * @param metadata
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Metadata metadata);

	/**
	 * 生成Organizations元节点.
	 * 
	 * @param organizations
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Organizations organizations);
	
	/**
	 * 生成Organization元节点.
	 * 
	 * @param organization
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Organization organization);

	/**
	 * 生成Item元节点.
	 * 
	 * @param item
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Item item);
	
	/**
	 * 生成Resources元节点.
	 * 
	 * @param resources
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Resources resources);

	/**
	 * 生成Resource元节点.
	 * 
	 * @param resource
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Resource resource);
	
	/**
	 * 生成File元的节点.
	 * 
	 * @param file
	 *            实现Exportable接口的类相应的对象.
	 * @return 所需要生成的结点元素或者对象.
	 */
	Object getObjectNode(Files file);
}
