package solnovex;

/**
 * MP-4200 TH FI (Convênio 09/09) model. It drives the same vendor library with the same commands
 * as Class_Bematech_85_01, so it takes all of that class's methods.
 */
public class Class_Bematech_09_09 extends Class_Bematech_85_01 {
}
