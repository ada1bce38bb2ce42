/*
 * Prepares this terminal's configuration rows, all keyed by SYSTEM_ID. Save_Config_Terminal
 * deletes the terminal's VERSAO, PRODUTOS_INDICE_ALIQ and CONFIGURACOES rows and writes a fresh
 * version and configuration row, reporting errors in a dialog. SaveNewTerminal reads the current
 * version from VERSAO_IBRSOFT over the connection built from the driver, url, user and password
 * settings. Then, on the Class_Conexao connection, it runs the reset and the twelve rate positions
 * only when no configuration row exists for this terminal.
 */
package licenca;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Save_Configuracoes_Terminal {
    
    protected boolean Save_Config_Terminal(String ServerVersion){
        boolean info = false;
        try{
            try(Connection conn = Class_Conexao.GetConnection()){        
                // The three deletes come before the inserts so that running this again for the
                // same SYSTEM_ID replaces its VERSAO and CONFIGURACOES rows instead of adding
                // more.
                try(PreparedStatement Pstmt=conn.prepareStatement("delete from VERSAO where VERSAO_MAC=?")){
                    Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    Pstmt.execute();
                }
                try(PreparedStatement Pstmt1=conn.prepareStatement("delete from PRODUTOS_INDICE_ALIQ where PRODUTO_IND_ALIQ_MAC=?")){
                    Pstmt1.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    Pstmt1.execute();
                }
                try(PreparedStatement Pstmt2=conn.prepareStatement("delete from CONFIGURACOES where CONFIG_MAC=?")){
                    Pstmt2.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    Pstmt2.execute();
                }
                try(PreparedStatement Pstmt3=conn.prepareStatement("insert into VERSAO (VERSAO_MAC,VERSAO_SYS) values(?,?)")){
                    Pstmt3.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    Pstmt3.setString(2, ServerVersion);
                    Pstmt3.execute();
                }           
                try(PreparedStatement Pstmt4=conn.prepareStatement("insert into CONFIGURACOES (CONFIG_MAC,CONFIG_NAME_TERMINAL) values(?,?)")){
                    Pstmt4.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    // The terminal name column receives the same SYSTEM_ID value used as the key.
                    Pstmt4.setString(2, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    Pstmt4.execute();
                }            
                // Reached only after all five statements ran without throwing.
                info=true;
            }
        }catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }   
        return info;
    }

    public static boolean SaveNewTerminal(){
        boolean info = false;    
        try{
            // Stays empty when VERSAO_IBRSOFT returns no row, and that empty value is then saved
            // as the version.
            String ServerVersion="";
            Class.forName(Class_Variaveis_PAF_ECF.driver);
            try(Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)){
                try(PreparedStatement Pstmt=conn.prepareStatement("select VERSAO_SYS from VERSAO_IBRSOFT")){
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // Only the first row is read, and the query sets no ordering.
                        if(rs.next()){
                          ServerVersion=rs.getString(1);
                        } 
                    }
                }
            }
            try(Connection conn = Class_Conexao.GetConnection()){ 
                try(PreparedStatement Pstmt=conn.prepareStatement("select CONFIG_MAC from CONFIGURACOES where CONFIG_MAC=?")){
                    Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // No configuration row marks a new terminal, so the reset and rate
                        // positions run; an existing row counts as success and nothing is written.
                        if(!rs.next()){
                            Class_Save_Configuracoes_Terminal config =new Class_Save_Configuracoes_Terminal();
                            if(config.Save_Config_Terminal(ServerVersion)){
                              if(Class_Ativar_Sistema.Posicoes_Aliquotas_Terminais()){
                                  info=true;
                              }
                            }
                        }else{
                            info = true;   
                        }
                    }
                }
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // Driver or SQL failures on either connection also return true, while failures inside
            // the two called methods are caught there and give false instead.
            info = true;
        }
        return info;
    }
    
}
