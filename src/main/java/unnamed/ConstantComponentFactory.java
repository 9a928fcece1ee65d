/*
 * Firebase component factory that ignores the ComponentContainer and returns the object given to
 * its constructor on every create call. The kind byte is stored and read but has no effect on the
 * result.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** {@link ComponentFactory} implementation that always provides the given object. */
public final class ConstantComponentFactory implements ComponentFactory {
  public final byte kind;
  public final Object value;

  public ConstantComponentFactory(Object obj, byte b) {
    this.kind = b;
    this.value = obj;
  }

  @Override // com.google.firebase.components.ComponentFactory
  public final Object create(ComponentContainer componentContainer) {
    byte b = this.kind;
    Object obj = this.value;
    return obj;
  }
}
