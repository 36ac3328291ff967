package zenmelia.caltrain.models;

public class Utils
{
  /**
   * @return true if the value is an entry of the array
   */
  public static boolean contains(int[] array, int value)
  {
    return indexOf(array, value) != -1;
  }

  /**
   * @return the position of the first entry equal to the value, or -1 if there is none
   */
  public static int indexOf(int[] array, int value)
  {
    for (int i = 0; i < array.length; i++)
    {
      if (array[i] == value)
      {
        return i;
      }
    }
    return -1;
  }
}
