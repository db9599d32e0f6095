/*
 * Bundles a success flag and a code with optional message, extra and description strings.
 */
package account.result;

public class StatusResult {

  /**
   * 是否成功
   */
  public boolean success;

  /**
   * 错误码
   */
  public int code;

  /**
   * Short form: message, extra and description are all null.
   */
  public StatusResult(boolean success, int code) {
    this(success, code,null,null,null);
  }

  public String getMessage() {
    return message;
  }

  public String getExtra() {
    return extra;
  }

  /**
   * 错误信息
   */
  public String message;

  public String extra;



  /**
   * 错误描述
   */
  public String description;

  public int getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }

  public boolean isSuccess() {
    return success;
  }

  /**
   * Stores all five values as given, with no checks.
   */
  public StatusResult(boolean success, int code,String message,String extra,String description) {
    this.success = success;
    this.code = code;
    this.message=message;
    this.extra=extra;
    this.description = description;
  }
}
