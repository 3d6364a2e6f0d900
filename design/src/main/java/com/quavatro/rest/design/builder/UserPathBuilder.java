package com.quavatro.rest.design.builder;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavatro.rest.design.client.DesignAPIClient;
import com.quavatro.rest.design.model.AddElementParams;
import com.quavatro.rest.design.model.AddElementParams.AddElementParamsBuilder;
import com.quavatro.rest.design.model.GetChildrenParams;
import com.quavatro.rest.design.model.element.Element;
import com.quavatro.rest.design.model.element.ElementType;
import com.quavatro.rest.design.model.element.JSONParameter;
import com.quavatro.rest.error.QuavatroAPIException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.List;

/**
 * Builds a tree of element definitions locally and creates them through the client only in
 * build(). The root is the user path, and its first three children are always Init, Actions and
 * End at fixed positions.
 */
public final class UserPathBuilder {

	//UserPath structure: Init, Actions, End
	private static final int INIT_INDEX = 0;
	private static final int ACTIONS_INDEX = 1;
	private static final int END_INDEX = 2;

	private final Node<AddElementParamsBuilder> rootNode;
	private Node<AddElementParamsBuilder> focusedNode;

	public UserPathBuilder(final String name)
	{
		this(name, null);
	}
	
	public UserPathBuilder(final String name, final String description){
		final JSONDefinitionBuilder definitionBuilder = new JSONDefinitionBuilder();
		definitionBuilder.put(JSONParameter.NAME.key(), name);
		if(!Strings.isNullOrEmpty(description)){
			definitionBuilder.put(JSONParameter.DESCRIPTION.key(), description);
		}
		this.rootNode = new Node<AddElementParamsBuilder>(AddElementParams.newBuilder()
				.type(ElementType.USER_PATH.key())
				.definition(definitionBuilder.build()));
		// These three nodes carry no data and are never passed to addElement. recursivelyBuild
		// pairs them by position with the children fetched from the client.
		rootNode.addChild(new Node<AddElementParamsBuilder>());
		rootNode.addChild(new Node<AddElementParamsBuilder>());
		rootNode.addChild(new Node<AddElementParamsBuilder>());
		// Focus starts on Actions, so addChild without a move adds to Actions.
		moveToActions();
	}

	/**
	 * Set the focus on the init node.
	 * @return
	 */
	public UserPathBuilder moveToInit(){
		this.focusedNode = rootNode.getChildren().get(INIT_INDEX);
		return this;
	}

	/**
	 * Set the focus on the action node.
	 * @return
	 */
	public UserPathBuilder moveToActions(){
		this.focusedNode = rootNode.getChildren().get(ACTIONS_INDEX);
		return this;
	}

	/**
	 * Set the focus on the end node.
	 * @return
	 */
	public UserPathBuilder moveToEnd(){
		this.focusedNode = rootNode.getChildren().get(END_INDEX);
		return this;
	}

	/**
	 * Add a new child node to the focus node. The focus node does not change.
	 * @param type
	 * @param jsonDefinition
	 * @return
	 */
	public UserPathBuilder addChild(final String type, final String jsonDefinition){
		return internalAdd(type, jsonDefinition, false, false);
	}
	
	/**
	 * Add a new child node to the focus node. The focus node switch to the newly created node.
	 * @param type
	 * @param jsonDefinition
	 * @return
	 */
	public UserPathBuilder addChildAndMoveTo(final String type, final String jsonDefinition){
		return internalAdd(type, jsonDefinition, false, true);
	}

	/**
	 * Add a new node as last child of the focus node's parent. The focus node does not change.
	 * @param type
	 * @param jsonDefinition
	 * @return
	 */
	public UserPathBuilder addSibling(final String type, final String jsonDefinition){
		return internalAdd(type, jsonDefinition, true, false);
	}
	
	/**
	 * Add a new node as last child of the focus node's parent. The focus node switch to the newly created node.
	 * @param type
	 * @param jsonDefinition
	 * @return
	 */
	public UserPathBuilder addSiblingAndMoveTo(final String type, final String jsonDefinition){
		return internalAdd(type, jsonDefinition, true, true);
	}

	/**
	 * Change focus to a specific child.
	 * It creates children implicitly if there is none.
	 * @param childIndex
	 * @return
	 */
	public UserPathBuilder moveToChild(final int childIndex){
		// A negative index is rejected with IllegalArgumentException.
		Preconditions.checkArgument(childIndex >= 0);
		if(focusedNode.getChildren().isEmpty()){
			//We need to create children to get the corresponding position
			final int maxIndex = Math.max(END_INDEX, childIndex);
			//Initialize children
			for(int i=0; i<=maxIndex ;i++){
				focusedNode.addChild(new Node<AddElementParamsBuilder>());
			}
		}
		focusedNode = focusedNode.getChildren().get(childIndex);
		return this;
	}

	/**
	 * Change focus to the last child.
	 * It creates new nodes implicitly if there is none.
	 * @return
	 */
	public UserPathBuilder moveToLastChild(){
		// An empty node gets two placeholders, and focus lands on the second one.
		if(focusedNode.getChildren().isEmpty()){
			focusedNode.addChild(new Node<AddElementParamsBuilder>());
			focusedNode.addChild(new Node<AddElementParamsBuilder>());
		}
		focusedNode = focusedNode.getChildren().get(focusedNode.getChildren().size()-1);
		return this;
	}

	/**
	 * Change focus node to be the parent.
	 * @throws IllegalStateException when node does not have parent
	 * @return
	 */
	public UserPathBuilder moveToParent(){
		// The root has no parent, so calling this while focused on the root throws.
		if(!focusedNode.getParent().isPresent()){
			throw new IllegalStateException("Current node does not have parent.");
		}
		focusedNode = focusedNode.getParent().get();
		return this;
	}

	/**
	 * Create elements in the Design project.
	 * @param client
	 * @return
	 * @throws URISyntaxException
	 * @throws GeneralSecurityException
	 * @throws QuavatroAPIException
	 * @throws IOException
	 */
	public Element build(final DesignAPIClient client) throws URISyntaxException, GeneralSecurityException, QuavatroAPIException, IOException{
		Preconditions.checkNotNull(client, "Design API client is mandatory.");
		// The root always carries data, set in the constructor. Its element must exist first,
		// because its UID becomes the parent of every created child.
		final Element currentElement = client.addElement(rootNode.getData().get().build());
		recursivelyBuild(currentElement, rootNode, client);
		return currentElement;
	}


	/**
	 * after=true adds under the focused node's parent, so a sibling of the root throws. focus=true
	 * moves focus to the new node.
	 */
	private UserPathBuilder internalAdd(final String type, final String jsonDefinition, final boolean after, final boolean focus) {
		Preconditions.checkNotNull(type, "ElementType is mandatory");
		Node<AddElementParamsBuilder> parent;
		if(after){
			if(!focusedNode.getParent().isPresent()){
				throw new IllegalStateException("Current node does not have parent.");
			}
			parent = focusedNode.getParent().get();
		} else {
			parent = focusedNode;
		}
		Node<AddElementParamsBuilder> newNode = createNode(parent, type, jsonDefinition);
		if(focus){
			focusedNode = newNode;
		}
		return this;
	}

	/**
	 * If any child is a placeholder, nothing is created at this level. The element's existing
	 * children are fetched and paired by index, and local nodes beyond the fetched count are
	 * skipped. A data-carrying sibling of a placeholder is therefore never sent to addElement.
	 */
	private void recursivelyBuild(
			final Element currentElement,
			final Node<AddElementParamsBuilder> node,
			final DesignAPIClient client) throws URISyntaxException, GeneralSecurityException, QuavatroAPIException, IOException {
		//If children contains node without data, it has automatically created children
		if(hasAutomaticallyCreatedChildren(node)){
			//The automatically created children should be in the correct order
			final List<Element> children = client.getChildren(GetChildrenParams.newBuilder()
					.uid(currentElement.getUID())
					.build());
			for(int index=0; index<node.getChildren().size(); index++){
				if(index < children.size()){
					recursivelyBuild(children.get(index), node.getChildren().get(index), client);
				}
			}
			return;
		}
		
		// Every child here carries data. Each is created under currentElement's UID before its own
		// subtree, because its children need its UID. Setting parent writes into the stored
		// builder.
		for(final Node<AddElementParamsBuilder> child : node.getChildren()){
			final Element childElement = client.addElement(child.getData().get().parent(currentElement.getUID()).build());
			recursivelyBuild(childElement, child, client);
		}
	}

	private static boolean hasAutomaticallyCreatedChildren(final Node<AddElementParamsBuilder> node){
		for(final Node<AddElementParamsBuilder> child : node.getChildren()){
			if(!child.getData().isPresent()){
				return true;
			}
		}
		return false;
	}
	
	private static Node<AddElementParamsBuilder> createNode(final Node<AddElementParamsBuilder> parent, final String type, final String json){
		final Node<AddElementParamsBuilder> child = new Node<AddElementParamsBuilder>(AddElementParams.newBuilder()
				.type(type)
				.index(parent.getChildren().size())
				.definition(json));
		parent.addChild(child);
		return child;
	}
}
