/*
 * Records one LOG_IBRSOFT row holding this terminal's SYSTEM_ID over the connection built from the
 * driver, url, user and password settings. Driver and SQL failures are swallowed, and the method
 * returns nothing, so callers cannot learn whether the row was written.
 */
package licenca;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Save_Log {
    
public void Save_Log(){
    try{
        Class.forName(Class_Variaveis_PAF_ECF.driver);
        try(Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)){
            try(PreparedStatement Pstmt=conn.prepareStatement("insert into LOG_IBRSOFT (LOG_CLIENTE) values (?)");){
                Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                Pstmt.execute();
            }
        }
    } catch (ClassNotFoundException | SQLException ex) {}
  }
    
}
