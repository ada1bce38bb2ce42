/*
 * Saves one machine's terminal settings, read from the static fields of
 * Interface_Configuracoes_Terminal, into the CONFIGURACOES row whose CONFIG_MAC equals
 * Class_Variaveis_PAF_ECF.SYSTEM_ID. Save_Configuracoes first asks Verifica_Name_Terminal whether
 * the typed terminal name is free, and asks MarcaECF for the stored brand. It then binds the 31
 * parameters of the update in order and writes the web service addresses. Every problem is
 * reported in a JOptionPane dialog rather than thrown to the caller.
 */
package configuracoes;

import banco_de_dados.Class_Conexao;

import solnovex.Class_BemaFI;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Salva_Configuracoes {

	/**
	 * Reads the stored brand from this machine's row. It returns "" when no row matches, or when
	 * the query fails after the error dialog is shown.
	 */
	private static String MarcaECF(){
		String info = "";
		try{
			try (Connection conn = Class_Conexao.GetConnection();
			PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MELLETRO_MARCA from CONFIGURACOES where CONFIG_MAC='"+Class_Variaveis_PAF_ECF.SYSTEM_ID+"'")){
				try(ResultSet rs = Pstmt.executeQuery()){
					if(rs.next()){
						info = rs.getString(1);
					}
				}
			}
		}catch(SQLException e){
			JOptionPane.showMessageDialog(null, e.toString());
		}
		return info;
	}

	/**
	 * Returns true only once the CONFIGURACOES update has executed. It returns false when the name
	 * is taken or when a listed exception occurs while the values are bound, in which case that
	 * row is left unchanged.
	 */
	protected static boolean Save_Configuracoes() {
		boolean info = false;
		try {
			// A true result means no other machine's row uses the trimmed terminal name.
			if(Verifica_Name_Terminal() == true){
				try (Connection conn = Class_Conexao.GetConnection();
				PreparedStatement Pstmt = conn.prepareStatement("update CONFIGURACOES set CONFIG_MELLETRO=?, CONFIG_MELLETRO_PORT=?, CONFIG_MELLETRO_NUM_USER=?,"
						+ " CONFIG_MELLETRO_GAVETA=?,"
						+ " CONFIG_MELLETRO_ID_LAUDO=?, CONFIG_MELLETRO_ID_CNPJ=?, CONFIG_MELLETRO_ID_IE=?, CONFIG_MELLETRO_ID_IM=?, CONFIG_MELLETRO_ID_RAZAO=?, CONFIG_MELLETRO_ID_ENDERECO=?, CONFIG_MELLETRO_ID_TELEFONE=?, CONFIG_MELLETRO_ID_CONTATO=?,"
						+ " CONFIG_MELLETRO_ID_NOME_SYS=?, CONFIG_MELLETRO_ID_VERSAO=?, CONFIG_MELLETRO_ID_PATH=?, CONFIG_MELLETRO_ID_ARQUIVOS=?,"
						+ " CONFIG_NAME_TERMINAL=?, CONFIG_CAMINHO_SERVIDOR=?,"
						+ " CONFIG_CASAS_DECIMAIS_QNT=?, CONFIG_CASAS_DECIMAIS_VALOR=?,"
						+ " CONFIG_QNT_PROD_VENDA=?, CONFIG_VALOR_PROD_VENDA=?, CONFIG_INF_ADD_PROD=?, CONFIG_INFORMAR_VENDEDOR=?,"
						+ " CONFIG_EXIGE_CLIENTE_VENDA=?, CONFIG_FORMA_PAG_EXIGE_CLI=?, CONFIG_NUM_BAR_PROD_PESADO=?,"
						+ " CONFIG_TEF_ATIVO=?, CONFIG_TEF_IP_SERVIDOR=?, CONFIG_TEF_ID_LOJA=?, CONFIG_TEF_ID_TERMINAL=?"
						+ " where CONFIG_MAC='"+Class_Variaveis_PAF_ECF.SYSTEM_ID+"'")){
					// The first column is written as "S" on every save, whatever the screen shows.
					Pstmt.setString(1, "S");
					Pstmt.setString(2, String.valueOf(Interface_Configuracoes_Terminal.txt_melletro_port.getSelectedItem()));
					// The brand is read over a separate connection before the remaining parameters
					// are bound. For "Bematech", BemaFI is called twice with the selected port.
					if(MarcaECF().equals("Bematech")){
						Class_BemaFI.BemaFI(String.valueOf(Interface_Configuracoes_Terminal.txt_melletro_port.getSelectedItem()));
						Class_BemaFI.BemaFI(String.valueOf(Interface_Configuracoes_Terminal.txt_melletro_port.getSelectedItem()));
					}
					// An empty or non-numeric user number throws NumberFormatException here, which
					// the catch below reports without saving.
					Pstmt.setInt(3, Integer.parseInt(Interface_Configuracoes_Terminal.txt_melletro_num_user.getText().trim()));
					// The drawer option always binds a value: any state other than the "sim" box
					// gives "N".
					if(Interface_Configuracoes_Terminal.check_gaveta_sim.isSelected()){
						Pstmt.setString(4, "S");
					}else{
						Pstmt.setString(4, "N");
					}
					Pstmt.setString(5, Interface_Configuracoes_Terminal.txt_numero_laudo.getText().trim());
					// Only digits are kept, so "12.345/67" is stored as "1234567". Parameters 7, 8
					// and 11 are handled the same way.
					Pstmt.setString(6, Interface_Configuracoes_Terminal.txt_cnpj_desenvolvedor.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(7, Interface_Configuracoes_Terminal.txt_ie_desenvolvedor.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(8, Interface_Configuracoes_Terminal.txt_im_desenvolvedor.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(9, Interface_Configuracoes_Terminal.txt_razao_desenvolvedor.getText().trim());
					Pstmt.setString(10, Interface_Configuracoes_Terminal.txt_endereco_desenvolvedor.getText().trim());
					Pstmt.setString(11, Interface_Configuracoes_Terminal.txt_telefone_desenvolvedor.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(12, Interface_Configuracoes_Terminal.txt_contato_desenvolvedor.getText().trim());
					//fim do drsenvolvedor
					Pstmt.setString(13, Interface_Configuracoes_Terminal.txt_nome_comercial.getText().trim());
					Pstmt.setString(14, Interface_Configuracoes_Terminal.txt_versao.getText().trim());
					Pstmt.setString(15, Interface_Configuracoes_Terminal.txt_patch.getText().trim());
					Pstmt.setString(16, Interface_Configuracoes_Terminal.txt_demais_arquivos.getText().trim());
					Pstmt.setString(17, Interface_Configuracoes_Terminal.txt_name_terminal.getText().trim());
					Pstmt.setString(18, Interface_Configuracoes_Terminal.txt_caminho_servidor.getText().trim());
					// The combo items are parsed as integers, so an item such as "2" binds 2.
					Pstmt.setInt(19, Integer.parseInt(String.valueOf(Interface_Configuracoes_Terminal.txt_casas_decimais_qnt.getSelectedItem())));
					Pstmt.setInt(20, Integer.parseInt(String.valueOf(Interface_Configuracoes_Terminal.txt_casas_decimais_valor.getSelectedItem())));
					// Unlike the drawer option, each of these sim/nao pairs binds its parameter
					// only when one of its two boxes is selected.
					if(Interface_Configuracoes_Terminal.check_qnt_venda_sim.isSelected()){
						Pstmt.setString(21, "S");
					}else if(Interface_Configuracoes_Terminal.check_qnt_venda_nao.isSelected()){
						Pstmt.setString(21, "N");
					}
					if(Interface_Configuracoes_Terminal.check_valor_venda_sim.isSelected()){
						Pstmt.setString(22, "S");
					}else if(Interface_Configuracoes_Terminal.check_valor_venda_nao.isSelected()){
						Pstmt.setString(22, "N");
					}
					if(Interface_Configuracoes_Terminal.check_dados_adc_prod_sim.isSelected()){
						Pstmt.setString(23, "S");
					}else if(Interface_Configuracoes_Terminal.check_dados_adc_prod_nao.isSelected()){
						Pstmt.setString(23, "N");
					}
					if(Interface_Configuracoes_Terminal.check_informar_vendedor_sim.isSelected()){
						Pstmt.setString(24, "S");
					}else	if(Interface_Configuracoes_Terminal.check_informar_vendedor_nao.isSelected()){
						Pstmt.setString(24, "N");
					}
					// When a customer is required, parameter 26 takes the numeric id of the chosen
					// payment option. Otherwise it is set to SQL NULL.
					if(Interface_Configuracoes_Terminal.check_informar_cliente_sim.isSelected()){
						Pstmt.setString(25, "S");  String forma_pag_id="";
						// Takes the text before the first "." of the selected payment option, e.g.
						// "3.Cartao" gives "3". With no payment option selected (none registered),
						// indexOf returns -1 and substring throws StringIndexOutOfBoundsException,
						// shown by the catch below without saving.
						forma_pag_id = String.valueOf(Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getSelectedItem()).substring(0, String.valueOf(Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getSelectedItem()).indexOf("."));
						Pstmt.setInt(26, Integer.parseInt(forma_pag_id));
					}else{
						Pstmt.setString(25, "N");
						Pstmt.setNull(26, java.sql.Types.INTEGER);
					}
					// A blank field falls back to 6 digits, so "  " binds 6. Text that is neither
					// blank nor numeric still throws NumberFormatException.
					String digitos_cobbar = Interface_Configuracoes_Terminal.txt_digitos_codigo_barras.getText(); if(digitos_cobbar.trim().isEmpty()){digitos_cobbar = "6";}
					Pstmt.setInt(27, Integer.parseInt(digitos_cobbar));
					
					//tef
					if(Interface_Configuracoes_Terminal.radio_tef_sim.isSelected()==true){
						Pstmt.setString(28, "S");
					}else{
						Pstmt.setString(28, "N");
					}
					Pstmt.setString(29, Interface_Configuracoes_Terminal.txt_tef_ip_servidor.getText().trim());
					Pstmt.setString(30, Interface_Configuracoes_Terminal.txt_tef_id_loja.getText().trim());
					Pstmt.setString(31, Interface_Configuracoes_Terminal.txt_tef_id_terminal.getText());
					// info is set right after this update succeeds, before the web service update
					// runs.
					Pstmt.executeUpdate(); info = true;
				}
				// Runs only after the terminal update finished, and it has no where clause, so
				// every row of MELLETRO_WS gets the same values. The return value reflects only the
				// first update.
				try (Connection conn = Class_Conexao.GetConnection();
				PreparedStatement Pstmt = conn.prepareStatement("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?, MELLETRO_WS_TIPO=?")) {
					Pstmt.setString(1,    Interface_Configuracoes_Terminal.txt_melletro_ws_producao.getText().trim());
					Pstmt.setString(2,    Interface_Configuracoes_Terminal.txt_melletro_ws_homologacao.getText().trim());
					// Only the first character of the selected environment item is stored, so an
					// item "1 - Producao" stores "1". An empty item throws
					// StringIndexOutOfBoundsException, which is caught below.
					Pstmt.setString(3,    String.valueOf(Interface_Configuracoes_Terminal.txt_melletro_ws_ambiente.getSelectedItem()).substring(0, 1));
					Pstmt.executeUpdate();
				}
			}else{
				// Shown when Verifica_Name_Terminal finds the name on another machine's row.
				// Nothing is written in that case.
				JOptionPane.showMessageDialog(null, "O nome de identificação do terminal informado já está sendo usado... favor informar outro!");
			}
		} catch (HeadlessException | NumberFormatException | StringIndexOutOfBoundsException | SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString());
		}
		return info;
	}

	
	/**
	 * Starts from true and turns false only when a matching row exists. Any exception is shown in
	 * a dialog and leaves the result true, so the save then goes ahead.
	 */
	private static boolean Verifica_Name_Terminal(){
		boolean info = true;
		try{
			try (Connection conn = Class_Conexao.GetConnection();
			PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_NAME_TERMINAL from CONFIGURACOES" +
					" where CONFIG_NAME_TERMINAL=? and CONFIG_MAC <> '"+Class_Variaveis_PAF_ECF.SYSTEM_ID+"'")){
				// The name is trimmed exactly as when it is saved as parameter 17. Machine B
				// therefore blocks A's " Caixa1 " if B stores "Caixa1", while A saving its own
				// current name passes because its own row is excluded.
				Pstmt.setString(1, Interface_Configuracoes_Terminal.txt_name_terminal.getText().trim());
				try(ResultSet rs = Pstmt.executeQuery()){
					if(rs.next()){
						info = false;
					}
				}
			}
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, e.toString());
		}
		return info;
	}

}
