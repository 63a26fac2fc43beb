package unnamed;

public final class ValueNode implements Callback {
  public final NodeOwner owner;

  public final byte kind;
  public ValueNode(NodeOwner owner, byte kind) {
      this.kind = kind;
    this.owner = owner;

      }

  @Override
  public final Object invoke() {
      // Kind 0 returns the content; other kinds try to move focus from the root to a target and
      // return it, or null.
      switch (kind) {
          case 0:
              return owner.content;
          default:
              FocusNode node = owner.rootNode;
              FocusTarget targetNode = null;
              if (node.modifier.isTracked) {
                  FocusState focusState = node.getFocusState();
                  if (focusState.isFocused()) {
                      if (focusState.hasFocus()) {
                          targetNode = node.requestFocus(null);
                      } else {
                          FocusNode focused = ((FocusManager) ((OwnerView) StateFactory.requireOwner(node)).getFocusOwner()).getFocused();
                          if (focused != null) {
                              targetNode = focused.requestFocus(StateFactory.requireCoordinator(node));
                          }
                      }
                  }
              }
              return targetNode;
      }
  }
}
