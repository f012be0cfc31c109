package background;

import com.jenkov.prizetags.tree.impl.TreeNode;

import content.IPackage;
import content.ui.LSelectListener;
import content.ui.LTree;

import alrelor.FileIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import welbetra.SimpleLOdata;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import transfer.Emptyin;
import transfer.JDOMin;
import transfer.JDOMout;
import transfer.Treeout;

public class Reaction extends HttpServlet {
	private static final long serialVersionUID = 5562776921683565209L;
	// Configuration information
	private transient String encoding;
	// Inner things
	private transient LTree tree;
	private transient PackageBean pack;
	private transient String rootPath;
	private transient String loRootPath;
	private transient String fileName;
	// Listener
	private transient LSelectListener sl;
	// <in>
	private transient Emptyin emptyIn;
	private transient JDOMin jdomIn;
	// <out>
	private transient JDOMout jdomOut;
	private transient Treeout treeOut;
	// Buffer
	private String store;
	private int sign;

	/** 
	 * Initialization of the servlet. <br>
	 */
	public void init() throws ServletException {
		// Read the package and learning object library paths
		ServletContext application = this.getServletContext();
		rootPath = application.getInitParameter("PACKAGE_LIB_PATH");
		loRootPath = application.getInitParameter("LO_LIB_PATH");
		// The variable below reads in encoding
		ServletConfig config = this.getServletConfig();
		encoding = config.getInitParameter("PARAMETER_ENCODING");
		// Individual data to structural data
		tree = new LTree();
		tree.setSingleSelectionMode(true);
		sl = new LSelectListener();
		tree.addSelectListener(sl);
		tree.setNotifyOnChangeOnly(false);
		// Initialize the jdomIn
		emptyIn = new Emptyin();
		jdomIn = new JDOMin();
		// Initialize the jdomOut
		jdomOut = new JDOMout();
		// Initialize the treeOut
		treeOut = new Treeout();
		// Other inner variables
		pack = new PackageBean();
		sign = 0;
		store = null;
		fileName = null;
		File file = new File(this.getRootPath());
		if (!file.exists() || !file.isDirectory()) {
			System.err.println("Failed to find the root directory!");
		}
	}

	private String getRootPath() {
		return rootPath;
	}

	private String getLORootPath() {
		return loRootPath;
	}

	private String getFileName() {
		return fileName;
	}

	private void setFileName(String fileName) {
		this.fileName = fileName;
	}

	// Rejects names that could point outside the library directory
	private static boolean isSafeName(String name) {
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !name.equals(".") && !name.equals("..");
	}

	/** 
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	/** 
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	/** 
	 * Processing request.<br>
	 *
	 * This method is called to process all request.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Each session edits its own package through its own copy of this servlet's state
		Reaction own = (Reaction) request.getSession().getAttribute("reaction");
		if (own == null) {
			own = new Reaction();
			own.init(this.getServletConfig());
			request.getSession().setAttribute("reaction", own);
		}
		if (own != this) {
			synchronized (own) {
				own.processRequest(request, response);
			}
			return;
		}
		if (this.encoding != null) {
			request.setCharacterEncoding(this.encoding);
		}
		// Read the input data of this page; without an operation the tree is shown again
		String operation = request.getParameter("operation");
		if (operation == null) {
			operation = "";
		}
		StringBuffer path;
		if (operation.equals("New")) {
			cleanAll();
			// Get the input file name
			String filename = request.getParameter("newFileName");
			// Check the file name
			if (filename == null || filename.length() == 0 || !isSafeName(filename)) {
				// If is not right, go to error page
				request.setAttribute("cause", "Error!The input new learning content package name is illeagl!");
				gotoPage("/error.jsp", request, response);
				return;
			}
			path = new StringBuffer(this.getRootPath());
			path.append(File.separatorChar);
			path.append(filename);
			File file = new File(path.toString());
			if (file.exists() && file.isDirectory()) {
				request.setAttribute("cause", "Error!The input new package has already exists!");
				gotoPage("/error.jsp", request, response);
				return;
			}
			if (!file.mkdirs()) {
				request.setAttribute("cause", "Error!Failed to create the package directory!");
				gotoPage("/error.jsp", request, response);
				return;
			}
			IPackage lcpack = emptyIn.createPackage(filename);
			if (lcpack == null) {
				request.setAttribute("cause", "Error!Failed to create a new learning package!");
				gotoPage("/error.jsp", request, response);
				return;
			}
			// Initialize some variables
			this.setFileName(filename);
			pack.setContent(lcpack);
			path.append(File.separatorChar);
			// Write the manifest and copy the DTD beside it
			int index = path.length();
			path.append("celtsmanifest.xml");
			file = new File(path.toString());
			try {
				file.createNewFile();
				try (FileOutputStream fout = new FileOutputStream(file)) {
					XMLOutputter lcOut = new XMLOutputter();
					// Format the output
					Format format = Format.getPrettyFormat();
					lcOut.setFormat(format);
					Document doc = jdomOut.getObjectNode(lcpack);
					lcOut.output(doc, fout);
				}
				path.delete(index, path.length());
				path.append("CELTS_CONTENTvlp6.dtd");
				StringBuffer src = new StringBuffer(this.getRootPath());
				src.append(File.separatorChar);
				src.append("CELTS_CONTENTvlp6.dtd");
				FileIO.copyFile(src.toString(), path.toString());
			} catch (FileNotFoundException e) {
				request.setAttribute("cause", "Save XML File failed. " + e.getMessage());
				this.gotoPage("/error.jsp", request, response);
				return;
			} catch (IOException e) {
				request.setAttribute("cause", "Save XML File failed. " + e.getMessage());
				this.gotoPage("/error.jsp", request, response);
				return;
			}
		} else if (operation.equals("Open")) {
			cleanAll();
			// Get the input file name
			String filename = request.getParameter("openFileName");
			// Check the file name
			if (filename == null || filename.length() == 0 || !isSafeName(filename)) {
				// If is not right, go to error page
				request.setAttribute("cause", "Error!The input learning content package name is illeagl!");
				gotoPage("/error.jsp", request, response);
				return;
			}
			path = new StringBuffer(this.getRootPath());
			path.append(File.separatorChar);
			path.append(filename);
			this.setFileName(filename);
			path.append(File.separatorChar);
			path.append("celtsmanifest.xml");
			pack.setContent(jdomIn.createPackage(path.toString()));
			if (pack.getContent() == null) {
				request.setAttribute("cause", "Failed to initialize the input file!");
				this.gotoPage("/error.jsp", request, response);
				return;
			}
		} else {
			IPackage lcpack = pack.getContent();
			if (lcpack != null && sl.selectedOne != null) {
				if (operation.equals("Modify")) {
					if (sl.type.equals("organizations")) {
						String def = request.getParameter("orgdef");
						if (def != null) {
							lcpack.setDefaultOrg(def);
						}
					} else if (sl.type.equals("organization")) {
						String name = request.getParameter("changeName");
						if (name != null) {
							lcpack.setOrganizationAttr(sl.selectedOne, "title", name);
						}
					} else {
						if (sl.type.equals("item")) {
							String name = request.getParameter("changeName");
							if (name != null) {
								lcpack.setItemAttr(sl.selectedOne, "title", name);
							}
						}
					}
				} else if (operation.equals("AddSubNode")) {
					lcpack.addSubNode(sl.selectedOne);
					// To update the view
					tree.expand(sl.selectedOne);
				} else if (operation.equals("Delete")) {
					lcpack.removeSubNode(sl.selectedOne);
					// To update the view
					tree.unSelectAll();
				} else if (operation.equals("Moveup")) {
					lcpack.Moveup(sl.selectedOne);
				} else if (operation.equals("Movedown")) {
					lcpack.Movedown(sl.selectedOne);
				} else if (operation.equals("Copy")) {
					this.sign = 1;
					store = sl.selectedOne;
				} else if (operation.equals("Cut")) {
					this.sign = 2;
					store = sl.selectedOne;
				} else if (operation.equals("Paste")) {
					if (sign == 1) {
						lcpack.copyAndPaste(this.store, sl.selectedOne);
					} else if (sign == 2) {
						lcpack.cutAndPaste(this.store, sl.selectedOne);
					}
				} else {
					if (operation.equals("Save")) {
						path = new StringBuffer(this.getRootPath());
						path.append(File.separatorChar);
						path.append(this.getFileName());
						path.append(File.separatorChar);
						path.append("celtsmanifest.xml");
						File file = new File(path.toString());
						try {
							if (!file.exists()) {
								file.createNewFile();
							}
							try (FileOutputStream fout = new FileOutputStream(file)) {
								XMLOutputter lcOut = new XMLOutputter();
								// Format the output
								Format format = Format.getPrettyFormat();
								lcOut.setFormat(format);
								Document doc = jdomOut.getObjectNode(lcpack);
								lcOut.output(doc, fout);
							}
							StringBuffer temp = new StringBuffer("/results/");
							temp.append(this.getFileName());
							temp.append("/celtsmanifest.xml");
							request.setAttribute("filePath", temp.toString());
						} catch (FileNotFoundException e) {
							request.setAttribute("cause", "Save XML File failed. " + e.getMessage());
							this.gotoPage("/error.jsp", request, response);
							return;
						} catch (IOException e) {
							request.setAttribute("cause", "Save XML File failed. " + e.getMessage());
							this.gotoPage("/error.jsp", request, response);
							return;
						}
						// Remove learning object directories no longer referenced by the package
						int index = path.lastIndexOf("celtsmanifest.xml");
						path.delete(index - 1, path.length());
						String[] allLOs = FileIO.getAllSubDirectories(path.toString());
						Set<String> set = lcpack.getAllRes();
						SimpleLOdata theOne = new SimpleLOdata();
						index = path.length();
						for (int i = 0; i < allLOs.length; i++) {
							theOne.readData(path.toString(), allLOs[i]);
							if (!set.contains(theOne.getIdentifier())) {
								path.append(File.separatorChar);
								path.append(allLOs[i]);
								FileIO.deleteAll(path.toString());
								path.delete(index, path.length());
							}
						}
						gotoPage("/save.jsp", request, response);
						return;
					} else if (operation.equals("Attach")) {
						if (sl.selectedOne == null) {
							return;
						}
						String which = request.getParameter("currentone");
						if (which != null && !isSafeName(which)) {
							request.setAttribute("cause", "Error!The chosen learning object name is illegal!");
							this.gotoPage("/error.jsp", request, response);
							return;
						}
						StringBuffer des = new StringBuffer(this.getRootPath());
						des.append(File.separatorChar);
						des.append(this.getFileName());
						int index = des.length();
						des.append(File.separatorChar);
						des.append(which);
						SimpleLOdata theOne = new SimpleLOdata();
						if (FileIO.isDirectory(des.toString())) {
							des.delete(index, des.length());
							theOne.readData(des.toString(), which);
						} else {
							// Copy the learning object from the library into the package
							StringBuffer src = new StringBuffer(this.getLORootPath());
							src.append(File.separatorChar);
							src.append(which);
							if (!FileIO.copyDirectory(src.toString(), des.toString())) {
								request.setAttribute("cause", "Error!Failed to copy the learning object into the package!");
								this.gotoPage("/error.jsp", request, response);
								return;
							}
							des.delete(index, des.length());
							theOne.readData(des.toString(), which);
						}
						lcpack.attachSubNode(sl.selectedOne, theOne.getIdentifier(), theOne.getPath(), theOne.getType());
					} else if (operation.equals("Unattach")) {
						lcpack.unattachSubNode(sl.selectedOne);
					} else if (operation.equals("Play")) {
						String playPath = lcpack.getNodePlayPath(sl.selectedOne);
						if (playPath != null) {
							path = new StringBuffer("/results/");
							path.append(this.getFileName());
							path.append(playPath);
							this.gotoPage(path.toString(), request, response);
							return;
						}
						request.setAttribute("cause", "The selected node hasn't been attached with any learning object!");
						this.gotoPage("/error.jsp", request, response);
						return;
					}
				}
			}
		}
		// Rebuild the tree view; with no package open the tree page says so
		if (pack.getContent() != null) {
			TreeNode node = treeOut.getObjectNode(pack.getContent());
			tree.setRoot(node);
		}
		HttpSession session = request.getSession();
		session.setAttribute("lcmstree", tree);
		session.setAttribute("lcpack", pack);
		gotoPage("/treeview.jsp", request, response);
	}

	private void gotoPage(String address, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Get the target of the request
		RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(address);
		// Forward the request
		dispatcher.forward(request, response);
	}

	private void cleanAll() {
		this.store = null;
		this.sign = 0;
		tree.unSelectAll();
		tree.collapseAll();
		this.setFileName(null);
		pack.setContent(null);
	}
}
