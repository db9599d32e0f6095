/*
 * Carries one boolean fixed at construction, read through getValue or the public field.
 */
package account.result;

public class BooleanResult {

  public boolean value;

  public BooleanResult(boolean value) {
    this.value = value;
  }

  public boolean getValue() {
    return value;
  }
}
