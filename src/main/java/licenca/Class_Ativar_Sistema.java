/*
 * Activates a terminal for a given CNPJ in three steps, each run only if the one before succeeded.
 * Activation inserts a CONTROLE_ACESSO row keyed by SYSTEM_ID with the database server's current
 * date and a validity seven days later. Save_Config_Terminal then resets this terminal's
 * configuration rows with version 1.0.000000, and Posicoes_Aliquotas_Terminais inserts twelve
 * rate-position rows. Errors are shown in a dialog rather than thrown, so callers see only a false
 * result.
 */
package licenca;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Ativar_Sistema {
    
    /**
     * Returns true only when all three steps succeed; no step undoes rows written by an earlier
     * one when a later step fails.
     */
    protected boolean Actived(String cnpj){
        boolean info = false;
        try{
            if(Activation(cnpj)){
                Class_Save_Configuracoes_Terminal config = new Class_Save_Configuracoes_Terminal();
                if(config.Save_Config_Terminal("1.0.000000")){
                  if(Posicoes_Aliquotas_Terminais()){
                      info = true;  
                  }
                }
            }
        }catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }     
        return info;
    }
    
    protected static boolean Posicoes_Aliquotas_Terminais(){
        boolean info = true;
        try(Connection conn = Class_Conexao.GetConnection();PreparedStatement Pstmt=conn.prepareStatement("insert into PRODUTOS_INDICE_ALIQ (PRODUTO_IND_ALIQ_MAC,PRODUTO_ALIQ_ID,PRODUTO_IND_ALIQ_POS) values(?,?,?)");){          
            // Rate ids 1 to 12 map one-to-one to positions 1 to 12; both callers run this right
            // after Save_Config_Terminal, which first deletes this terminal's earlier
            // PRODUTOS_INDICE_ALIQ rows.
            for(int i=1;i<=12;i++){
                Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                Pstmt.setInt(2, i);
                Pstmt.setInt(3, i);
                Pstmt.execute();
            }      
        }catch (Exception ex) {
            // A failure part way through keeps the rows already inserted, but the result is false.
            info=false;
            JOptionPane.showMessageDialog(null, ex.toString());
        }    
        return info;
    }
        
    private boolean Activation(String cnpj){     
        boolean info = false;
        try{
            // Date_Server returns null when its query fails, and c.setTime(null) then throws, so
            // activation ends in the catch below with false.
            Date DATA = Date_Server();
            Calendar c = Calendar.getInstance();
            c.setTime(DATA);
            // Calendar.DATE rolls over month and year ends, so a server day near the end of a
            // month yields a validity day in the next month.
            c.add(Calendar.DATE, 7);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String vencimento = df.format(c.getTime());
        
            Class.forName(Class_Variaveis_PAF_ECF.driver);
            try(Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)){
                try(PreparedStatement Pstmt=conn.prepareStatement("insert into CONTROLE_ACESSO(CON_ACES_MAC,CON_ACES_CNPJ,CON_ACES_DATA,CON_ACES_VALIDADE)values (?,?,?,?)");){
                    Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    Pstmt.setString(2, cnpj);
                    Pstmt.setDate(3, DATA);
                    // Parsing the formatted string back gives midnight of the validity day,
                    // dropping any time part of the server date.
                    Pstmt.setDate(4, new java.sql.Date(df.parse(vencimento).getTime()));
                    Pstmt.execute();  
                    info = true;
                }
            }
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, "Falha na ativação de sua licença -> "+ex.toString());
        }  
        return info;
    }
        
    private Date Date_Server(){
        Date data = null;
        try{
            Class.forName(Class_Variaveis_PAF_ECF.driver);
            try(Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)){
                // Taking NOW() from the server makes the stored dates independent of this
                // machine's clock.
                try(PreparedStatement Pstmt=conn.prepareStatement("select NOW() as data");){
                    try(ResultSet rs=Pstmt.executeQuery()){
                        if(rs.next()){
                            // getDate keeps only the date part; if no row comes back, data stays
                            // null.
                            data = rs.getDate(1);   
                        }         
                    } 
                }
            }
        }catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        return data;
    }
    
}
