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
 * 从其它类型到实现这个接口的类的转换.
 */
public interface Importable {
	/**
	 * 生成实现接口的类的对象.
	 * 
	 * @param fileName
	 *            内容包的文件名.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	IPackage createPackage(String fileName);
	
	/** 内容包中的一个方法，用于返回该内容包的Metadata元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Metadata createMetadata(Object object);

	/** 内容包中的一个方法，用于返回该内容包的Organizations元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Organizations createOrganizations(Object object);
	
	/** 内容包中的一个方法，用于返回该内容包的Organization元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Organization createOrganization(Object object);

	/** 内容包中的一个方法，用于返回该内容包的Item元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Item createItem(Object object);

	/** 内容包中的一个方法，用于返回该内容包的Resources元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Resources createResources(Object object);
	
	/** 内容包中的一个方法，用于返回该内容包的Resource元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Resource createResource(Object object);
	
	/** 内容包中的一个方法，用于返回该内容包的Files元.
	 * 
	 * @param object
	 *            所需要生成的XML的节点.
	 * @return 实现Exportable接口的类的相应对象.
	 */
	Files createFile(Object object);
}
